/*
 * Runs a face-score test: the test button opens the camera activity for a result, and the returned
 * photo is shown at once with a loading animation. The photo is then uploaded, and the reply
 * supplies a score, a scored image URL and an info text, which are displayed and later reused to
 * build the share dialog. The upload callback hands the reply to a worker thread because the
 * scored image is downloaded with a blocking connection; views are then updated through
 * runOnUiThread. The fields faceScore, faceImageUrl, faceInfo and facePicBitmap are written on
 * that worker thread and read by UI code. faceImageUrl being null means there is no shareable
 * result.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.R;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.presenter.FacePkPresenter;
import com.draladex.wasee.ui.activity.view.FacePkView;
import com.draladex.wasee.utils.ImageLoader;
import com.draladex.wasee.utils.codec.Base64Utils;
import com.draladex.wasee.utils.faceunity.WSMediaRecordFUDualInputToTextureActy;
import com.draladex.wasee.view.dialog.ShareDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WSFacePkActy extends MvpActivity implements FacePkView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private FacePkPresenter facePkPresenter;

    private TextView testView;
    private TextView shareView;
    private TextView titleView;
    private TextView contentView;
    private ImageView facePicView;
    private ImageView loadingGifView;

    private float faceScore;
    /**
     * Set only when a reply carries a score from 0 to 100. It is reset to null for each new photo,
     * so sharing waits for the new result.
     */
    private String faceImageUrl;
    private String faceInfo;
    private Bitmap facePicBitmap = null;

    @Override
    public BasePresenter createPresenter() {
        return createFacePkPresenter();
    }

    public FacePkPresenter createFacePkPresenter() {
        facePkPresenter = new FacePkPresenter();
        return facePkPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_face_pk;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.face_pk_title);
        titleBar.setTitleCenter();
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        facePicView = (ImageView) findViewById(R.id.face_pic_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        contentView = (TextView) findViewById(R.id.content_tv);
        testView = (TextView) findViewById(R.id.test_tv);
        shareView = (TextView) findViewById(R.id.share_tv);
        loadingGifView = (ImageView) findViewById(R.id.finding_gif_iv);
        setSomeOnClickListeners(testView, shareView);
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.test_tv:
                Intent intent = new Intent();
                intent.setClass(WSFacePkActy.this, WSMediaRecordFUDualInputToTextureActy.class);
                // These extras tell the camera activity it was opened from this screen with video
                // recording off. Request code 1000 is matched in onActivityResult.
                intent.putExtra("from", "facePk");
                intent.putExtra("video_record_flag", false);
                this.startActivityForResult(intent, 1000);
                break;
            case R.id.share_tv:
                // Share does nothing until an upload has produced an in-range score, because only
                // that path sets faceImageUrl.
                if (faceImageUrl == null) {
                    break;
                }
                // Example: a score of 5.5 is below 6, so the title uses the low-score wording with
                // "5.5". A score of 6.0 or higher uses the other wording, and the float prints as,
                // for example, "8.0".
                String shareTitle = faceScore < 6f ? "尴尬！我的颜值竟然才" + faceScore + "分！" : "哇噢！我的颜值竟然有" +
                        faceScore + "分！";
                // The image URL is Base64-encoded into the query, while the score and the info
                // text are appended as they are.
                String shareUrl = "http://share.example/faceScore.html?faceimg=" + Base64Utils.encode(faceImageUrl.getBytes()) + "&facetitle=" + faceScore + "&facedesc=" + faceInfo;
                String shareSummary = "快来测测你的吧";
                new ShareDialog(this, shareTitle, faceImageUrl, shareUrl, shareSummary).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with code 1000 starts an upload; a cancelled capture
        // keeps the current result on screen.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // The camera activity returns the captured photo's file path under the "image_file"
            // extra.
            String path = data.getStringExtra("image_file");
            //加载图片
            facePicView.setImageURI(Uri.fromFile(new File(path)));
            loadingGifView.setVisibility(View.VISIBLE);
            ImageLoader.loadActivityBitmapRes(this, loadingGifView, R.drawable.panda_bamboo);
            shareView.setVisibility(View.VISIBLE);
            // Cleared before the upload so a share tap during the upload cannot use the previous
            // photo's result.
            faceImageUrl = null;
            uploadFacePhoto(path);
        }
    }

    private void uploadFacePhoto(String path) {
        Map files = new HashMap<>();
        files.put("file", new File(path));
        // The photo goes as the multipart field "file" with no extra parameters. Errors are only
        // logged, so the loading animation stays visible.
        HttpHelper.upload("http://203.0.113.10:8084/V1/face", null, files, new HttpCallback() {
            @Override
            public void onResponse(final Object response) {
                // The reply comes on the main thread, and the scored photo is fetched off it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleUploadResponse((String) response);
                    }
                }).start();
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("test", "uploadPhoto onError: " + e.getMessage());
            }

            // Runs on the worker thread started in onResponse. It parses the reply and downloads
            // the scored image, then posts the view updates to the UI thread.
            public void handleUploadResponse(String response) {
                Log.e("test", "uploadPhoto response: " + response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    final JSONObject data = responseObj.getJSONObject("data");
                    if (data != null) {
                        faceScore = Float.parseFloat(data.getString("score"));
                        // The range 0 to 100 is inclusive. A score outside it skips the image URL
                        // and the download but still shows the info and score text, and share
                        // stays disabled.
                        if (faceScore >= 0 && faceScore <= 100) {
                            faceImageUrl = data.getString("imgUrl");
                            URL facePicUrl = new URL(faceImageUrl);
                            // This blocking network read is why the response is handled off the
                            // main thread.
                            InputStream inputStream = facePicUrl.openConnection().getInputStream();
                            facePicBitmap = BitmapFactory.decodeStream(inputStream);
                        }
                        // Views may only be touched on the UI thread, so all display work is
                        // posted here after the download.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    faceInfo = data.getString("info");
                                    contentView.setText(faceInfo);
                                    // The title shows the score string exactly as received, while
                                    // the share text uses the parsed float.
                                    titleView.setText(data.getString("score"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // This runs outside the try, so the loading animation is hidden
                                // even when "info" or "score" cannot be read.
                                loadingGifView.setVisibility(View.GONE);
                                if (facePicBitmap != null) {
                                    facePicView.setImageBitmap(facePicBitmap);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
