/*
 * Plays a swipeable feed of videos passed in by the launching Intent as JSON, showing each
 * uploader's profile and letting the viewer like, follow, share, report or start a paid or free
 * chat. initializeViewsAndData parses the "information" extra into videoList. For the entry at
 * currentIndex it then asks the presenter for the uploader and calls refreshVideoInfo, which
 * resets the one shared MediaPlayer and prepares the new source asynchronously; onPrepared then
 * starts playback. Presenter callbacks update the shared isLiked, isFollowed and likeCount fields,
 * and onBackPressed hands them back to the caller with the final index. The player is paused in
 * onStop, resumed in onStart only once prepared, and released in onDestroy.
 */
package com.draladex.wasee.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.design.widget.BottomSheetDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.lib_uiframework.view.CircleImageView;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.BambooToTime;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.Video;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.presenter.VideoUserPresenter;
import com.draladex.wasee.ui.activity.view.UserProfileView;
import com.draladex.wasee.ui.nim.session.SessionHelper;
import com.draladex.wasee.view.ToastDialog;
import com.draladex.wasee.view.dialog.ReportDialog;
import com.draladex.wasee.view.dialog.ShareDialog;
import com.draladex.wasee.view.dialog.TipsDialog;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UserProfileView so the VideoUserPresenter made in createPresenter can push user,
 * report-reason, like and follow results back here; every click handler reads the entry at
 * currentIndex, so videoList must contain that index before any action runs.
 */
public class WSVideoPlayActy extends MvpActivity implements UserProfileView {
    /**
     * Minimum upward travel, in touch-event pixels, between ACTION_DOWN and ACTION_UP for a
     * gesture to advance the feed; e.g. down at 800 and up at 790 is only 10 and leaves the
     * current video playing.
     */
    private int swipeThreshold = 20;
    private BottomSheetDialog bottomSheet;
    private CircleImageView headIv;
    private TextView nameTv, constsTv, attentionTv, likeTv;
    /**
     * Both flags mirror the server state for the current video only: refreshVideoInfo sets them
     * from its "istum" and "isfollow" strings, and they flip only after the presenter reports
     * success.
     */
    private boolean isLiked = false;
    private boolean isFollowed = false;
    private ShareDialog shareDialog;
    /**
     * Index into videoList of the video on screen; clicks, callbacks and onBackPressed all read
     * the entry at this index.
     */
    private int currentIndex = 0;
    /**
     * Y of the last ACTION_DOWN, compared with the Y at move and release to measure how far the
     * finger rose.
     */
    private float touchDownY = 0;
    /**
     * Resting Y of the scroll hint image, captured on the first touch and used as the snap-back
     * target after every gesture.
     */
    private float scrollOriginY;
    private ImageView scrollIv;

    private MediaPlayer videoPlayer;
    /**
     * True only between onPrepared and the next reset or error, so onStart never calls start on a
     * player that is still preparing or has failed.
     */
    private boolean videoPrepared = false;

    private List<Video> videoList;
    private List<String> reportReasons;
    /**
     * Numeric copy of the current video's "tums" count, changed by one per successful like toggle
     * so the label can be rewritten without a refetch.
     */
    private int likeCount;
    private VideoUserPresenter presenter;

    @Override
    public VideoUserPresenter createPresenter() {
        // Kept in a field so click handlers and the touch listener can call the presenter
        // directly.
        presenter = new VideoUserPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initializeViewsAndData() {
        setStatusBarColor(R.color.transparent);
        setStatusBarDarkMode();
        SurfaceView playView = (SurfaceView) findViewById(R.id.play_view);
        headIv = (CircleImageView) findViewById(R.id.head_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        constsTv = (TextView) findViewById(R.id.consts_tv);
        ImageView shareIv = (ImageView) findViewById(R.id.share);
        ImageView reportIv = (ImageView) findViewById(R.id.report);
        attentionTv = (TextView) findViewById(R.id.attention);
        likeTv = (TextView) findViewById(R.id.like);
        View closeView = findViewById(R.id.close);
        View chatV = findViewById(R.id.chat_ll);
        scrollIv = (ImageView) findViewById(R.id.scrollView);
        // The hint image must be given the animation-list drawable first, since getDrawable is
        // cast to AnimationDrawable; start makes its frames loop.
        scrollIv.setImageResource(R.drawable.scroll_top_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) scrollIv.getDrawable();
        animationDrawable.start();

        // The share sheet's buttons report clicks to this activity's dealClickAction; of their ids
        // only cancel has a case there, which dismisses the sheet.
        bottomSheet = new BottomSheetDialog(this);
        View boardView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        boardView.findViewById(R.id.cancel).setOnClickListener(this);
        boardView.findViewById(R.id.wechat_share).setOnClickListener(this);
        boardView.findViewById(R.id.friends).setOnClickListener(this);
        boardView.findViewById(R.id.qq_friends).setOnClickListener(this);
        boardView.findViewById(R.id.qqspae).setOnClickListener(this);
        bottomSheet.setContentView(boardView);

        // A single MediaPlayer is reused for every video in the list; refreshVideoInfo resets it
        // before each new source.
        videoPlayer = new MediaPlayer();
        playView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player draws only after the surface exists and is attached here, while
                // preparation may already be running.
                videoPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Marks the player ready, hides the loading dialog shown before the load, and
                // starts playback; looping was already requested in refreshVideoInfo.
                videoPrepared = true;
                dismissInteractingProgressDialog();
                videoPlayer.start();
            }
        });

        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("test", "what: " + what + ",extra: " + extra);
                // Returning true tells MediaPlayer the error was handled, so no completion
                // callback follows; clearing the flag keeps onStart from starting a failed player.
                videoPrepared = false;
                dismissInteractingProgressDialog();
                return true;
            }
        });

        // Swiping up past the threshold switches to the next video in the list
        playView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The resting Y is captured once, on the first touch, while the field
                        // still holds its default 0.
                        if (scrollOriginY == 0) {
                            scrollOriginY = scrollIv.getY();
                        }
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only upward drags move the hint image, which follows the finger by the
                        // drag distance; e.g. a drag from 800 to 700 lifts it 100 above its
                        // origin.
                        if (touchDownY > event.getY()) {
                            scrollIv.setY((scrollOriginY + event.getY() - touchDownY));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the hint image animates back to its resting Y over 100 ms,
                        // whether or not the gesture counts as a swipe.
                        ObjectAnimator snapBack = ObjectAnimator.ofFloat(scrollIv, "y", scrollIv.getY(), scrollOriginY).setDuration(100);
                        snapBack.start();
                        // A swipe counts when the finger rose more than swipeThreshold; e.g. down
                        // at 800 and up at 760 gives 40, which is above 20.
                        if (touchDownY - event.getY() > swipeThreshold) {
                            if (currentIndex < videoList.size()) {
                                // Advance first, then check: at the last entry, e.g. index 4 of 5
                                // becomes 5, is rolled back to 4 and a toast is shown instead of
                                // loading.
                                currentIndex++;
                                if (currentIndex >= videoList.size()) {
                                    currentIndex--;
                                    new ToastDialog(WSVideoPlayActy.this, "我是有底线的", Toast.LENGTH_SHORT).showToast();
                                    break;
                                }
                                // The loading dialog is hidden by onPrepared or onError; the
                                // uploader's profile is requested and refreshVideoInfo switches
                                // the player to the new entry.
                                showInteractingProgressDialog("正在加载...");
                                presenter.loadUserInfo(videoList.get(currentIndex).getAccId());
                                refreshVideoInfo();
                            } else {
                                new ToastDialog(WSVideoPlayActy.this, "我是有底线的", Toast.LENGTH_SHORT).showToast();
                            }
                        }
                        break;
                }
                // Consuming every event keeps this view receiving the MOVE and UP events of the
                // same gesture.
                return true;
            }
        });

        showInteractingProgressDialog("正在加载...");

        // Each element of the "videoList" array needs every key read below; a missing key or
        // malformed JSON throws JSONException, which stops parsing and keeps only the entries
        // added so far.
        videoList = new ArrayList<>();
        try {
            String information = getIntent().getStringExtra("information");
            JSONObject jsonObject = new JSONObject(information);
            JSONArray videoListArray = jsonObject.getJSONArray("videoList");
            for (int i = 0; i < videoListArray.length(); i++) {
                JSONObject singleVideoJson = videoListArray.getJSONObject(i);
                Video singleVideo = new Video();
                singleVideo.setVideo(singleVideoJson.getString("video"));
                singleVideo.setTums(singleVideoJson.getString("tums"));
                singleVideo.setIsfollow(singleVideoJson.getString("isfollow"));
                singleVideo.setIstum(singleVideoJson.getString("istum"));
                singleVideo.setKey(singleVideoJson.getString("key"));
                singleVideo.setAccId(singleVideoJson.getString("accId"));
                singleVideo.setUserId(singleVideoJson.getString("userId"));
                singleVideo.setConsts(singleVideoJson.getString("consts"));
                singleVideo.setName(singleVideoJson.getString("name"));
                singleVideo.setImg(singleVideoJson.getString("image"));
                videoList.add(singleVideo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The start index comes from the "position" extra, default 0; the size check skips the
        // first load when it is out of range, e.g. position 3 with three parsed entries.
        currentIndex = getIntent().getIntExtra("position", 0);

        if (videoList.size() > currentIndex) {
            presenter.loadUserInfo(videoList.get(currentIndex).getAccId());
            refreshVideoInfo();
        }
        // Report reasons are fetched once per screen; the presenter answers through showReasons or
        // showDefaultReasons.
        presenter.loadReportReasons();

        setSomeOnClickListeners(shareIv, reportIv, attentionTv, likeTv, closeView, chatV, headIv,
                boardView.findViewById(R.id.cancel),
                boardView.findViewById(R.id.wechat_share),
                boardView.findViewById(R.id.friends),
                boardView.findViewById(R.id.qq_friends),
                boardView.findViewById(R.id.qqspae));
    }

    /**
     * Records a play of the current entry, resets the like and follow UI from its fields, then
     * re-targets the shared player; e.g. "tums" of "12" sets likeCount to 12 and the label to 12.
     */
    private void refreshVideoInfo() {
        presenter.recordVideoPlay(videoList.get(currentIndex).getKey());
        likeCount = Integer.parseInt(videoList.get(currentIndex).getTums());
        likeTv.setText(videoList.get(currentIndex).getTums());
        // The flags arrive as strings; only exactly "1" counts as set, so null, "0" or any other
        // value shows the unfollowed or unliked state.
        isFollowed = TextUtils.equals("1", videoList.get(currentIndex).getIsfollow());
        if (isFollowed) {
            attentionTv.setText("已关注");
            attentionTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_videoplay_plus_pre, 0, 0, 0);
        } else {
            attentionTv.setText("关注");
            attentionTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_videoplay_plus_nor, 0, 0, 0);
        }

        isLiked = TextUtils.equals("1", videoList.get(currentIndex).getIstum());
        if (isLiked) {
            likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_videoplay_like_pre, 0, 0, 0);
        } else {
            likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_videoplay_like_nor, 0, 0, 0);
        }
        try {
            // Cleared before reset so onStart cannot start the player between reset and the next
            // onPrepared.
            videoPrepared = false;
            // MediaPlayer accepts a new data source only in the idle state, which reset restores;
            // prepareAsync returns at once and playback begins in onPrepared.
            videoPlayer.reset();
            videoPlayer.setDataSource(videoList.get(currentIndex).getVideo());
            videoPlayer.prepareAsync();
            videoPlayer.setLooping(true);
        } catch (IOException e) {
            // On failure only the stack trace is printed; videoPrepared stays false, so onStart
            // will not start this player.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only a prepared player; one still preparing is started by onPrepared instead.
        if (videoPlayer != null && videoPrepared) {
            videoPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing keeps the playback position, so onStart resumes from the same point.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the profile screen opened from the avatar; its boolean "isFollow"
        // extra replaces the local follow flag and label, since the user may have changed it
        // there.
        if (resultCode == RESULT_OK && requestCode == 100) {
            isFollowed = data.getBooleanExtra("isFollow", false);
            if (isFollowed) {
                attentionTv.setText("已关注");
                attentionTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_videoplay_plus_pre, 0, 0, 0);
            } else {
                attentionTv.setText("关注");
                attentionTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_videoplay_plus_nor, 0, 0, 0);
            }
        }
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.head_iv:
                // The uploader's accId is passed as "userId", and code 100 lets onActivityResult
                // pick up a follow change.
                Intent intent = new Intent(WSVideoPlayActy.this, WSPersonalCenterActy.class);
                intent.putExtra("userId", videoList.get(currentIndex).getAccId());
                startActivityForResult(intent, 100);
                break;
            case R.id.share:
                // A share dialog still showing is dismissed before a new one is built, so only one
                // is on screen; the title uses the video's consts and name, the link its key and
                // the picture its img.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                String dTitle = "来自" + videoList.get(currentIndex).getConsts() + "的" + videoList.get(currentIndex).getName();
                String dUrl = "http://www.videos.example/sharevideo.html?videoid=" + videoList.get(currentIndex).getKey();
                String dImage = videoList.get(currentIndex).getImg();
                shareDialog = new ShareDialog(this, "上wasee，遇见真实的ta~", dImage, dUrl, dTitle);
                shareDialog.show();
                break;
            case R.id.report:
                // The dialog gets whatever reportReasons holds at click time, which is null until
                // the presenter answers loadReportReasons.
                ReportDialog dialog = new ReportDialog(this, reportReasons);
                dialog.setListener(new ReportDialog.OnReportSubmitListener() {
                    @Override
                    public void onSubmit(String content) {
                        presenter.reportVideo(videoList.get(currentIndex).getKey(), content);
                    }
                });
                dialog.show();
                break;
            case R.id.attention:
                // The presenter receives the current follow state; the flag and label change only
                // when showFollowResult reports success.
                presenter.followUser(videoList.get(currentIndex).getUserId(), isFollowed);
                break;
            case R.id.like:
                // As with follow, the like state and count change only in showLikeResult.
                presenter.thumbVideo(videoList.get(currentIndex).getKey(), isLiked);
                break;
            case R.id.close:
                // Closing goes through onBackPressed so the like and follow results are returned
                // to the caller.
                onBackPressed();
                break;
            case R.id.chat_ll:
                // Chat is offered only on another user's video; when the logged-in accid equals
                // the uploader's, the tap does nothing.
                if (!TextUtils.equals(UserCache.getInstance().getUser().getAccid(), videoList.get(currentIndex).getAccId())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("chatId", videoList.get(currentIndex).getUserId());
                    // The server is first asked what chatting with this uploader costs; failures
                    // are ignored, so a failed request opens no chat.
                    HttpHelper.send("http://203.0.113.1:8888/record/setChatCost", params, new HttpCallback() {
                        @Override
                        public void onResponse(Object o) {
                            handleCostResponse((String) o);
                        }

                        @Override
                        public void onError(Request http, Exception e) {

                        }

                        public void handleCostResponse(final String response) {
                            // The reply is handled on the UI thread because it may show a dialog
                            // or open a chat screen.
                            WSVideoPlayActy.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject responseJson = new JSONObject(response);
                                        JSONObject data = responseJson.getJSONObject("data");
                                        if (data != null) {
                                            // Cost arrives as a string; e.g. "30" asks for
                                            // confirmation of 30, while "0" opens the chat at
                                            // once.
                                            int costBamboo = Integer.parseInt(data.getString("costBamboo"));
                                            // A positive cost must be confirmed and paid before the chat opens
                                            if (costBamboo > 0) {
                                                // The pronoun in the prompt comes from the video's
                                                // sex field, where only "1" selects the male form.
                                                SpannableString spannableString = new SpannableString("和"
                                                        + (TextUtils.equals("1", videoList.get(currentIndex).getSex()) ? "他" : "她") + "聊天\n根据对方热度，您需要花费"
                                                        + data.getString("costBamboo") + "颗竹子才可以发起聊天");
                                                TipsDialog tipsDialog = new TipsDialog(WSVideoPlayActy.this, spannableString.toString(), "我愿意", "不聊了");
                                                tipsDialog.setConfirmListener(new TipsDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // On confirm, a consume request with purpose "2" and
                                                        // the uploader's userId is sent as a JSON body; the
                                                        // chat opens only for a successful response with
                                                        // non-null data.
                                                        Map<String, String> params = new HashMap<>();
                                                        params.put("chatId", videoList.get(currentIndex).getUserId());
                                                        params.put("purpose", "2");
                                                        HttpHelper.send("http://203.0.113.1:8888/record/consumeBamboo", JsonUtils.toJson(params), new HttpCallback<AbsResponse<BambooToTime>>() {
                                                            @Override
                                                            public void onResponse(Object o) {
                                                                handleConsumeResponse((AbsResponse<BambooToTime>) o);
                                                            }

                                                            @Override
                                                            public void onError(Request http, Exception e) {

                                                            }

                                                            public void handleConsumeResponse(AbsResponse<BambooToTime> response) {
                                                                if (response != null && response.isSuccess() && response.getData() != null) {
                                                                    // Chat sessions are keyed by accId, while the cost
                                                                    // and consume requests use userId.
                                                                    SessionHelper.startP2PSession(WSVideoPlayActy.this, videoList.get(currentIndex).getAccId());
                                                                }
                                                            }
                                                        });
                                                    }
                                                });
                                                tipsDialog.show();
                                            } else {
                                                SessionHelper.startP2PSession(WSVideoPlayActy.this, videoList.get(currentIndex).getAccId());
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    });
                }
                break;
            case R.id.cancel:
                // Cancel only closes the share sheet; the other sheet buttons have no case in this
                // switch.
                bottomSheet.dismiss();
                break;
        }
    }

    @Override
    public void onUserLoadFailed() {

    }

    @Override
    public void onReported() {
        // Success and failure of a report submitted from ReportDialog are shown as toasts, the
        // failure with the presenter's message.
        ToastUtils.show(this, "举报成功");
    }

    @Override
    public void onReportFailed(String msg) {
        ToastUtils.show(this, "举报失败," + msg);
    }

    @Override
    public void showUser(User user) {
        // The avatar is loaded through a SimpleTarget whose callback sets the drawable's current
        // frame on headIv itself.
        Glide.with(this).load(user.getImgpath()).placeholder(R.drawable.head_default).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                Drawable drawable = resource.getCurrent();
                headIv.setImageDrawable(drawable);
            }
        });
        nameTv.setText(user.getName());
        // The consts label is hidden when the value is null or empty and shown otherwise.
        if (TextUtils.isEmpty(user.getConsts())) {
            constsTv.setVisibility(View.GONE);
        } else {
            constsTv.setVisibility(View.VISIBLE);
            constsTv.setText(user.getConsts());
        }
        // A sex of "1" puts the male icon after the name; any other value, including null, gets
        // the female icon.
        nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.equals("1", user.getSex()) ? R.drawable.btn_personalcenter_man :
                R.drawable.btn_personalcenter_woman, 0);
    }

    @Override
    public void showReasons(List<String> reasons) {
        // The presenter's list is kept as given and passed to every later ReportDialog.
        reportReasons = reasons;
    }

    @Override
    public void showDefaultReasons() {
        // Fallback when the presenter supplies no reasons: four fixed string resources.
        reportReasons = new ArrayList<>();
        reportReasons.add(getString(R.string.report_reason_1));
        reportReasons.add(getString(R.string.report_reason_2));
        reportReasons.add(getString(R.string.report_reason_3));
        reportReasons.add(getString(R.string.report_reason_4));
    }

    @Override
    public void showFollowResult(boolean result, String msg) {
        if (result) {
            // On success the follow flag is flipped and the label redrawn from it; on failure only
            // the message is shown.
            isFollowed = !isFollowed;
            attentionTv.setText(isFollowed ? "已关注" : "关注");
            attentionTv.setCompoundDrawablesWithIntrinsicBounds(isFollowed ?
                    R.drawable.btn_videoplay_plus_pre : R.drawable.btn_videoplay_plus_nor, 0, 0, 0);
        } else {
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void showLikeResult(boolean result, String msg) {
        if (result) {
            // On success the like flag flips and the count moves with it; e.g. 12 becomes 13 on
            // like and back to 12 on unlike.
            isLiked = !isLiked;
            if (isLiked) {
                likeCount++;
                likeTv.setText(String.valueOf(likeCount));
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_videoplay_like_pre, 0, 0, 0);
            } else {
                likeCount--;
                likeTv.setText(String.valueOf(likeCount));
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_videoplay_like_nor, 0, 0, 0);
            }
        } else {
            ToastUtils.show(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and releasing frees the player's resources; nulling the field makes the null
        // checks in onStart and onStop skip it afterwards.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the state of the video at currentIndex only: the like count as a string, follow
        // and like flags encoded as "1" or "0" like the incoming JSON, and the index; it finishes
        // directly rather than calling super.onBackPressed.
        Intent intent = new Intent();
        intent.putExtra("tums", likeCount + "");
        intent.putExtra("isFollow", isFollowed ? "1" : "0");
        intent.putExtra("istum", isLiked ? "1" : "0");
        intent.putExtra("position", currentIndex);
        setResult(RESULT_OK, intent);
        finish();
    }
}
