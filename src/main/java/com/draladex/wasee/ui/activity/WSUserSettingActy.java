/*
 * Shows the signed-in user's profile (nickname, gender, avatar, constellation) from UserCache and
 * lets the user replace the avatar or edit the nickname. Avatar changes come either from the
 * camera's thumbnail, which is first written to a JPEG file, or from a path returned by
 * WSImageSelectActy. Each new image is shown at once with Glide and then POSTed as a multipart
 * form with OkHttp. A successful reply stores the returned image path back into UserCache. The
 * three request codes route each started activity or permission request back to onActivityResult
 * or onRequestPermissionsResult. The imagePath field keeps the latest camera file so onDestroy can
 * delete it.
 */
package com.draladex.wasee.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.lib_uiframework.view.UserSettingItem;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.presenter.UserSettingPresenter;
import com.draladex.wasee.ui.activity.view.UserSettingView;
import com.draladex.wasee.utils.faceunity.FileNameGenerator;
import com.draladex.wasee.view.dialog.ChooseHeadPicDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WSUserSettingActy extends MvpActivity implements UserSettingItem.UserSettingItemClickListener, UserSettingView {

    /**
     * Used both for the nickname activity and for the permission request; these arrive through
     * different callbacks, so sharing the value does not clash.
     */
    private static final int REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST_CODE = 101;
    private static final int IMAGE_REQUEST_CODE = 102;
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private UserSettingItem avatarItem, nicknameItem, genderItem, constellationItem;
    private UserSettingPresenter presenter;
    private ChooseHeadPicDialog photoDialog;
    private User user;
    private String imagePath;

    @Override
    public BasePresenter createPresenter() {
        // Delegates so that the same instance the framework receives is also kept in the presenter
        // field that the view code calls.
        return initPresenter();
    }

    public UserSettingPresenter initPresenter() {
        // This field must be set before initializeViewsAndData or itemClick run, since both call
        // through it without a null check.
        presenter = new UserSettingPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_user_setting;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.user_setting_title);

        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        // Passing this as the listener is what routes the back arrow's click to dealClickAction.
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        avatarItem = (UserSettingItem) findViewById(R.id.user_avatar_item);
        nicknameItem = (UserSettingItem) findViewById(R.id.nickname_item);
        genderItem = (UserSettingItem) findViewById(R.id.gender_item);
        constellationItem = (UserSettingItem) findViewById(R.id.constellation_item);

        // All four rows report to itemClick, but only avatar and nickname clicks are acted on;
        // gender and constellation fall to the default branch and do nothing.
        avatarItem.setUserSettingItemClickListener(this);
        nicknameItem.setUserSettingItemClickListener(this);
        genderItem.setUserSettingItemClickListener(this);
        constellationItem.setUserSettingItemClickListener(this);

        // The rows stay empty until the view-side showUser below fills them; the request goes
        // through the presenter.
        presenter.showUser();
    }

    @Override
    protected void dealClickAction(View view) {
        // Only the toolbar's back image is handled here; row clicks arrive through itemClick
        // instead.
        switch (view.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
        }
    }

    @Override
    public void itemClick(int id) {
        switch (id) {
            case R.id.user_avatar_item:
                showPhotoDialog();
                break;
            case R.id.nickname_item:
                // The nickname currently on screen is passed on as the starting value for the edit
                // screen.
                presenter.editName(nicknameItem.getTvRight().getText().toString());
                break;
            default:
                break;
        }
    }

    public void showPhotoDialog() {
        // Dismissing the old dialog first means only one dialog is ever open and tracked by
        // photoDialog.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }

        photoDialog = new ChooseHeadPicDialog(WSUserSettingActy.this);
        photoDialog.setCameraListener(new ChooseHeadPicDialog.OnCameraPickListener() {
            @Override
            public void onCameraPick() {
                photoDialog.dismiss();
                // Both CAMERA and WRITE_EXTERNAL_STORAGE must already be granted to open the
                // camera; if either is missing, both are requested and onRequestPermissionsResult
                // continues the flow.
                if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED
                        && getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(WSUserSettingActy.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                }
            }
        });
        photoDialog.setLocalListener(new ChooseHeadPicDialog.OnLocalPickListener() {
            @Override
            public void onLocalPick() {
                photoDialog.dismiss();
                // The picker answers with either a "file_path" extra or a "data" bitmap;
                // onActivityResult handles both under IMAGE_REQUEST_CODE.
                Intent intent = new Intent(WSUserSettingActy.this, WSImageSelectActy.class);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }
        });
        photoDialog.show();
    }

    // 权限申请结果：获准则开启相机，否则提示
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order requested, so index 0 is CAMERA, and that entry alone
        // decides whether the camera opens; requestCode is not checked because this is the
        // activity's only permission request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            ToastUtils.show(this, "权限被禁止，无法拍照");
        }
    }

    @Override
    public void showUser() {
        // Expects a cached user with a non-null sex, since equals is called on it directly.
        user = UserCache.getInstance().getUser();
        nicknameItem.getTvRight().setText(user.getName());
        // Only "2" shows 女; any other value, such as "1" or "0", shows 男.
        genderItem.getTvRight().setText(user.getSex().equals("2") ? "女" : "男");
        // A SimpleTarget is used so the loaded drawable goes into the row's right image view; the
        // placeholder appears until then or if loading fails.
        Glide.with(this).load(user.getImgpath()).placeholder(R.drawable.head_default).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                Drawable da = resource.getCurrent();
                avatarItem.getRightIv().setImageDrawable(da);
            }
        });
        constellationItem.getTvRight().setText(user.getConsts());
    }

    /** A toast needs the main thread; the upload callbacks run on OkHttp's. */
    private void toastUploadFailed(final String why) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getApplicationContext(), "上传失败，" + why);
            }
        });
    }

    @Override
    public void editName(String name) {
        // The name is sent under "name"; a RESULT_OK return under REQUEST_CODE makes
        // onActivityResult reload the rows.
        Intent intent = new Intent();
        intent.setClass(this, WSModifyNameActy.class);
        intent.putExtra("name", name);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // Reloads the rows so an edited nickname appears; it reaches the screen only
                    // through whatever the edit screen left in UserCache.
                    presenter.showUser();
                    break;
                case CAMERA_REQUEST_CODE: // 拍照
                    handleCameraResult(data);
                    break;
                case IMAGE_REQUEST_CODE: // 本地图片
                    if (!TextUtils.isEmpty(data.getStringExtra("file_path"))) {
                        // A local: onDestroy deletes the file in the field, the camera's photo, not the gallery's.
                        String imagePath = data.getStringExtra("file_path");
                        // The new avatar appears before the upload finishes, so a failed upload
                        // leaves it on screen while the cache keeps the old path.
                        Glide.with(this).load(imagePath).placeholder(R.drawable.head_default).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                Drawable da = resource.getCurrent();
                                avatarItem.getRightIv().setImageDrawable(da);
                            }
                        });

                        File file = new File(imagePath);
                        OkHttpClient client = new OkHttpClient();
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);
                        // Sends a single form part named "file" whose filename is "png", with the
                        // file's bytes as the body.
                        builder.addFormDataPart("file", "png", RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        Request req = new Request.Builder()
                                .addHeader("token", BaseApplication.getInstance().getPreference("app_token", "app_token"))
                                .url("http://203.0.113.10:8888/user/authpic")
                                .post(builder.build())
                                .build();

                        Call call = client.newCall(req);
                        // enqueue returns at once, so onActivityResult finishes before any reply;
                        // both callbacks run later off the main thread.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("test", "上传失败，" + e.getMessage());
                                toastUploadFailed(e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    String ret = response.body().string();
                                    JSONObject jsonObject = new JSONObject(ret);
                                    // Only a reply whose "code" is 0 counts as success; a reply
                                    // with no "code" goes to the else branch, where a missing
                                    // "info" throws JSONException, which is caught and printed
                                    // with no toast.
                                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                                        JSONObject dataObj = jsonObject.getJSONObject("data");
                                        // 更新数据缓存
                                        User user = UserCache.getInstance().getUser();
                                        // The cached user gets the server's "value" as its image
                                        // path and is saved, so later showUser calls load the
                                        // uploaded image.
                                        user.setImgpath(dataObj.getString("value"));
                                        UserCache.getInstance().saveUser(user);
                                        Log.e("test", "上传成功！value: " + dataObj.getString("value"));
                                    }else{
                                        Log.e("test", "上传失败，" + jsonObject.getString("info"));
                                        toastUploadFailed(jsonObject.getString("info"));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (data.getExtras() != null && data.getExtras().get("data") != null) {
                        // A photo from the gallery's camera tile, handed on as the camera gave it.
                        handleCameraResult(data);
                    }
                    break;
            }
        }
    }

    private void handleCameraResult(Intent data) {
        // ACTION_IMAGE_CAPTURE is started without an output URI, so the camera returns only a
        // small thumbnail bitmap in the "data" extra, and that is what gets saved and uploaded.
        Bitmap photo = (Bitmap) data.getExtras().get("data");//获取缩略图
        // Stored in the field, not a local, so onDestroy can delete it; each camera result
        // overwrites the field, so only the latest such file is removed there.
        imagePath = FileNameGenerator.generate() + ".jpg";
        File file = new File(imagePath);
        // Clears any file already at this name so the new JPEG starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the thumbnail's detail, at the cost of a larger file.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Glide.with(this).load(imagePath).placeholder(R.drawable.head_default).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                Drawable da = resource.getCurrent();
                avatarItem.getRightIv().setImageDrawable(da);
            }
        });

        // Starting from "" and copying only a non-empty preference means the header always gets a
        // non-null string.
        String token = "";
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getPreference("app_token", "app_token"))) {
            token = BaseApplication.getInstance().getPreference("app_token", "app_token");
        }
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Same form as the gallery upload, except the part's filename is "jpg".
        builder.addFormDataPart("file", "jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file));
        Request req = new Request.Builder()
                .addHeader("token", token)
                .url("http://203.0.113.10:8888/user/authpic")
                .post(builder.build())
                .build();

        Call call = client.newCall(req);
        // Handles the reply the same way as the gallery upload, except that nothing is logged on
        // failure.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toastUploadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String ret = response.body().string();
                    JSONObject jsonObject = new JSONObject(ret);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // 更新数据缓存
                        User user = UserCache.getInstance().getUser();
                        user.setImgpath(dataObj.getString("value"));
                        UserCache.getInstance().saveUser(user);
                        Log.e("test", "上传成功！value: " + dataObj.getString("value"));
                    }else{
                        toastUploadFailed(jsonObject.getString("info"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a camera photo sets imagePath, so activities that never used the camera skip
        // deletion, and gallery files are left alone.
        if (imagePath != null) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
