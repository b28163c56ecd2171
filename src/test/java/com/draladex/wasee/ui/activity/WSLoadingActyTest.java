/*
 * Tests the splash WSLoadingActy. Before each test, storage is mounted and the permissions are
 * granted. startToLogin then runs the splash until it starts the login, and removes that start
 * from the record. The splash fetches effect, emoticon and sticker files into download folders,
 * stores sticker preferences and the effects list, and must start the login exactly once. That
 * holds even when a file must be fetched again, the effects entry is absent, an effect name is
 * refused or a file is not on the server.
 */
package com.draladex.wasee.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.draladex.lib_uiframework.net.HttpManager;
import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.bean.DynEff;
import com.draladex.wasee.network.FileDownloader;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.utils.CacheStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSLoadingActyTest extends AppTestBase {

    @Before
    public void grant() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every permission the splash may ask for is granted up front, so no request stops its
        // chain.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts the splash and waits until it opens the login. */
    private static void startToLogin() throws Exception {
        Robolectric.buildActivity(WSLoadingActy.class).setup();
        waitFor(() -> {
            // peek leaves the intent in place; getNextStartedActivity below then removes it, so a
            // later check for a second login starts from an empty record.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return intent != null && WSLoginActy.class.getName().equals(intent.getComponent().getClassName());
        });
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theFilesAreFetchedAndTheEffectsKeptOnceAcrossStarts() throws Exception {
        startToLogin();
        assertTrue(new File(FileDownloader.getDownloadDir("wasee/eff"), "heart.gif").isFile());
        assertTrue(new File(FileDownloader.getDownloadDir("wasee/emo/wasee"), "smile.gif").isFile());
        assertTrue(new File(FileDownloader.getDownloadDir("wasee/stickers/icon"), "0_cat_ears.png").isFile());
        // Sticker cat is stored under the preference sticker_cat.
        assertEquals("cat,hat", BaseApplication.getInstance().getPreference("wasee", "sticker_cat"));
        // the effects list comes by a request of its own, beside the chain that starts the login
        waitFor(() -> CacheStore.getList(RuntimeEnvironment.getApplication(), "eff_list").size() == 2);

        // what is held is not fetched again
        File smile = new File(FileDownloader.getDownloadDir("wasee/emo/wasee"), "smile.gif");
        // Overwrites smile with a single byte. After the second start, a length of 1 shows that it
        // was not fetched again, and the effects list still holds 2 entries, not 4.
        Files.write(smile.toPath(), new byte[]{1});
        startToLogin();
        ArrayList<DynEff> effects = CacheStore.getList(RuntimeEnvironment.getApplication(), "eff_list");
        assertEquals(2, effects.size());
        assertEquals(1, smile.length());
    }

    /** Once the splash's requests have ended and their answers are handled, no other login is opened. */
    private static void noSecondLogin() throws Exception {
        OkHttpClient http = HttpManager.getInstance().getOkHttpClient();
        // Both conditions are needed: no HTTP call still running, and an idle main looper, since a
        // finished request posts its answer to the looper and that answer could start a second
        // login.
        waitFor(() -> http.getDispatcher().getRunningCallCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theLoginOpensOnceWhenAFileIsStillComingOrTheEffectsFail() throws Exception {
        startToLogin();
        // no sticker is needed while an emoticon is still on its way
        File smile = new File(FileDownloader.getDownloadDir("wasee/emo/wasee"), "smile.gif");
        // The deleted emoticon must be fetched again on the next start, yet the login opens only
        // once.
        assertTrue(smile.delete());
        startToLogin();
        noSecondLogin();
        assertTrue(smile.isFile());

        JsonArray effects = server.home.data.getAsJsonArray("effects");
        // Without effects the effects request has nothing to store; the finally block puts the
        // array back for the other tests.
        server.home.data.remove("effects");
        try {
            startToLogin();
            noSecondLogin();
        } finally {
            server.home.data.add("effects", effects);
        }
    }

    @Test
    public void aLostFileOrARefusedNameDoesNotHoldTheStartBack() throws Exception {
        JsonObject bad = new JsonObject();
        // An effect whose name steps into the parent directory is added, and the wink file is
        // taken off the server; the start must still reach the login.
        bad.addProperty("expName", "../outside");
        bad.addProperty("suffix", "gif");
        bad.addProperty("keyword", "出去");
        bad.addProperty("duration", "1000");
        server.home.data.getAsJsonArray("effects").add(bad);
        // The removed bytes are kept so that finally can restore them.
        byte[] wink = server.media.exps.remove("wink");
        try {
            startToLogin();
        } finally {
            server.home.data.getAsJsonArray("effects").remove(bad);
            server.media.exps.put("wink", wink);
        }
        // Other emoticons such as smile are still fetched despite the lost file.
        assertTrue(new File(FileDownloader.getDownloadDir("wasee/emo/wasee"), "smile.gif").isFile());
    }
}
