/*
 * Tests the profile settings screen's avatar and nickname flows. A tap on the avatar item opens a
 * source dialog. The camera route is answered by takePhoto, the gallery route by the
 * WSImageSelectActy picker or by pickFile, and returnResult carries a finished screen's result
 * back. After an upload, the avatar image, the cached user's imgpath and the server's imgpath must
 * agree; refused, offline and cancelled attempts must leave imgpath empty. The nickname test goes
 * to WSModifyNameActy and back the same way.
 */
package com.draladex.wasee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draladex.lib_uiframework.view.UserSettingItem;
import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.MediaImages;
import com.draladex.wasee.R;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.WaseeService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSUserSettingActyTest extends AppTestBase {

    /**
     * Items are UserSettingItem views whose clickable part is the ripple_container child. Half a
     * second of looper time then lets the click's posted work run, such as showing the dialog or
     * starting the next activity.
     */
    private static void tap(Activity activity, int item) {
        activity.findViewById(item).findViewById(R.id.ripple_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static UserSettingItem item(Activity activity, int item) {
        return (UserSettingItem) activity.findViewById(item);
    }

    /**
     * Finds the server's user by the token currently stored under app_token, so it follows any
     * change a test makes to that token.
     */
    private WaseeService.User serverUser() {
        return server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
    }

    /** Opens the screen and picks the avatar's source in its dialog. */
    private static ActivityController<WSUserSettingActy> pick(int source) {
        ActivityController<WSUserSettingActy> screen = Robolectric.buildActivity(WSUserSettingActy.class).setup();
        tap(screen.get(), R.id.user_avatar_item);
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return screen;
    }

    /** Plays the camera app: answers the capture the activity started with a photo. */
    private static void takePhoto(Activity activity, int width, int height) {
        // Requires the next activity started for a result to be an image capture, and answers it
        // with a width-by-height bitmap in the data extra. That size shows up later: the 120 by 90
        // photo comes back as a drawable 120 wide.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFCC3333);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Hands the result the picker finished with to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Finds the intent that `to` last started for a result and replays `from`'s result code
        // and result intent on `to`, because a finished activity's result is not delivered by
        // itself here.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Picks the file in the gallery, as the picker answers with its path. */
    private static void pickFile(Activity activity, String path) {
        // Skips the picker screen: the gallery intent is answered directly with a file_path extra,
        // the same extra the picker's own result carries.
        tap(activity, R.id.user_avatar_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_from_local_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file_path", path));
    }

    @Test
    public void takesTheAvatarWithTheCameraUploadsItAndShowsItFromTheServer() throws Exception {
        login("camera");
        final WSUserSettingActy activity = pick(R.id.take_from_camaro_btn).get();
        takePhoto(activity, 120, 90);
        // Two waits in order: first the avatar drawable appears, then the cached imgpath becomes
        // non-empty once the upload is answered.
        waitFor(() -> item(activity, R.id.user_avatar_item).getRightIv().getDrawable() != null);
        waitFor(() -> !UserCache.getInstance().getUser().getImgpath().isEmpty());
        assertEquals(serverUser().imgpath, UserCache.getInstance().getUser().getImgpath());

        // A freshly built screen must load the avatar again, and its width of 120 matches the
        // photo taken above.
        final WSUserSettingActy again = Robolectric.buildActivity(WSUserSettingActy.class).setup().get();
        waitFor(() -> item(again, R.id.user_avatar_item).getRightIv().getDrawable() != null);
        assertEquals(120, item(again, R.id.user_avatar_item).getRightIv().getDrawable().getIntrinsicWidth());
    }

    @Test
    public void uploadsTheImagePickedInTheGallery() throws Exception {
        login("gallery");
        // Two gallery images are added, with the 1000 one being the one the test calls oldest; add
        // returns the image's file path.
        MediaImages.install();
        String oldest = MediaImages.add("DCIM/Camera", "a.jpg", 64, 48, 1000);
        MediaImages.add("Pictures", "b.jpg", 64, 48, 2000);
        ActivityController<WSUserSettingActy> screen = pick(R.id.take_from_local_btn);
        final WSUserSettingActy activity = screen.get();
        final WSImageSelectActy picker = next(WSImageSelectActy.class);
        final RecyclerView grid = (RecyclerView) picker.findViewById(R.id.gridview);
        // Three tiles are expected: the camera tile plus the two images.
        waitFor(() -> grid.getChildCount() == 3);
        // Newest first behind the camera tile: the oldest image is the last tile.
        grid.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        picker.findViewById(R.id.toolbar_right_text_btn).performClick();
        // The picker's own result must already carry the chosen file's path before it is handed
        // back.
        assertEquals(oldest, shadowOf(picker).getResultIntent().getStringExtra("file_path"));
        returnResult(picker, activity);
        waitFor(() -> item(activity, R.id.user_avatar_item).getRightIv().getDrawable() != null);
        waitFor(() -> !UserCache.getInstance().getUser().getImgpath().isEmpty());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // The image is downloaded from the server's imgpath byte by byte and must equal the picked
        // file exactly.
        try (InputStream in = new URL(serverUser().imgpath).openStream()) {
            for (int b; (b = in.read()) >= 0; ) served.write(b);
        }
        assertArrayEquals(Files.readAllBytes(Paths.get(oldest)), served.toByteArray());
        // Leaving the screen deletes the camera's photo only, not the gallery's.
        screen.pause().stop().destroy();
        assertTrue(new File(oldest).exists());
    }

    @Test
    public void takesTheAvatarWithTheCameraTileOfTheGallery() throws Exception {
        login("tile");
        MediaImages.install();
        final WSUserSettingActy activity = pick(R.id.take_from_local_btn).get();
        WSImageSelectActy picker = next(WSImageSelectActy.class);
        final RecyclerView grid = (RecyclerView) picker.findViewById(R.id.gridview);
        // With no images added, the grid holds only the camera tile.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // Here the picker starts the capture, so takePhoto answers the picker, and the picker's
        // result is then passed on to the settings screen.
        takePhoto(picker, 80, 60);
        returnResult(picker, activity);
        waitFor(() -> !UserCache.getInstance().getUser().getImgpath().isEmpty());
        assertEquals(serverUser().imgpath, UserCache.getInstance().getUser().getImgpath());
    }

    @Test
    public void aCancelledPickLeavesTheAvatarAsItWas() throws Exception {
        login("cancel");
        MediaImages.install();
        WSUserSettingActy activity = pick(R.id.take_from_camaro_btn).get();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera is answered with RESULT_CANCELED and no data intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);

        tap(activity, R.id.user_avatar_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_from_local_btn).performClick();
        WSImageSelectActy picker = next(WSImageSelectActy.class);
        // The left toolbar button leaves the picker without a choice, and whatever result it
        // finished with is still handed over.
        picker.findViewById(R.id.toolbar_left_image_btn).performClick();
        returnResult(picker, activity);
        // Runs all queued work so that any late avatar change would appear before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(item(activity, R.id.user_avatar_item).getRightIv().getDrawable());
        assertEquals("", UserCache.getInstance().getUser().getImgpath());
        assertEquals("", serverUser().imgpath);
    }

    @Test
    public void aRefusedUploadIsToldAndKeepsTheAvatar() throws Exception {
        login("refused");
        // The stored token is replaced before any upload, so both the camera and file routes must
        // be refused with the same toast.
        BaseApplication.getInstance().savePreference("app_token", "app_token", "expired");
        final WSUserSettingActy activity = pick(R.id.take_from_camaro_btn).get();
        takePhoto(activity, 40, 30);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传失败，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserCache.getInstance().getUser().getImgpath());

        // The second try goes through the file-path route with an empty temp file, and the toast
        // count of 2 shows it was answered on its own.
        pickFile(activity, File.createTempFile("avatar", ".png").getPath());
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("上传失败，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserCache.getInstance().getUser().getImgpath());
    }

    @Test
    public void anUploadWithoutNetworkIsTold() throws Exception {
        login("offline");
        // The proxy port is a JVM-wide property, so its old value is kept and put back in the
        // finally block.
        String proxyPort = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            final WSUserSettingActy activity = pick(R.id.take_from_camaro_btn).get();
            takePhoto(activity, 40, 30);
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            pickFile(activity, File.createTempFile("avatar", ".png").getPath());
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            // Only the start of the toast is checked; the rest of its text is not fixed by this
            // test.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传失败，"));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        assertEquals("", UserCache.getInstance().getUser().getImgpath());
    }

    @Test
    public void editsTheNicknameAndShowsIt() throws Exception {
        login("Ann");
        WSUserSettingActy activity = Robolectric.buildActivity(WSUserSettingActy.class).setup().get();
        tap(activity, R.id.nickname_item);
        final WSModifyNameActy modify = next(WSModifyNameActy.class);
        EditText name = (EditText) modify.findViewById(R.id.modify_name_et);
        // The modify screen must open already showing the current nickname.
        assertEquals("Ann", name.getText().toString());
        name.setText("Bob");
        modify.findViewById(R.id.toolbar_right_text_btn).performClick();
        waitFor(modify::isFinishing);
        // The modify screen's result is handed back, and the nickname item then shows the new
        // name.
        returnResult(modify, activity);
        assertEquals("Bob", item(activity, R.id.nickname_item).getTvRight().getText().toString());
    }
}
