/*
 * Drives the overlay of controls on a video-chat screen. bindViews looks up the sub-views once
 * from the root view and routes their clicks to this object, and setState then shows or hides
 * groups of controls for a CallState before making the root visible. Matcher and User data come in
 * through showMatcher, showMatchers and showUser, while the static connected flag and the stored
 * activity config change how the connected and normal states look. Most clicks are forwarded to
 * the CallControlListener, and the bamboo button fetches two values over HTTP before it shows a
 * dialog. The context is cast to WSHomeActy in several places, so it must be that activity.
 */
package com.draladex.wasee.ui.activity.call;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.Logger;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.lib_uiframework.view.CircleImageView;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.ActivityConfigInfo;
import com.draladex.wasee.bean.Matcher;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.network.FileDownloader;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.adapter.MatcherAdapter;
import com.draladex.wasee.ui.activity.WSHomeActy;
import com.draladex.wasee.ui.activity.WSSeeActy;
import com.draladex.wasee.ui.activity.WSWebViewActy;
import com.draladex.wasee.ui.nim.avchat.AVChatProfile;
import com.draladex.wasee.utils.ImageLoader;
import com.draladex.wasee.view.dialog.BambooDialog;
import com.draladex.wasee.view.dialog.MatchConditionDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field stays null until bindViews runs, and all but one of the public setters
 * dereference them without a check, so bindViews or setState, which calls it, must run before any
 * of them.
 */
public class VideoChatPanel implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private View findingControl;
    private ImageView findingGifView;
    private View previewTopControl;
    private ImageView previewSearchView;
    private TextView msgNumText;
    private LinearLayout addTimeLayout;
    private TextView myBambooText;
    private RelativeLayout getBambooLayout;
    private TextView timeText;
    private View previewBottomControl;
    private ImageView effectView;
    private ImageView voiceView;
    private ImageView stickerView;
    private ImageView messageView;
    private ImageView mineView;
    private View bottomControl;
    private ImageView closeView;
    private ImageView myStickersView;
    private ImageView myFiltersView;
    private View fromImControl;
    private View personInfoControl;
    private LinearLayout personalInfoLayout;
    private CircleImageView headView;
    private TextView nameText;
    private ImageView sexView;
    private TextView constellationText;
    private ImageView locationView;
    private TextView locationText;
    private ImageView reportView;
    private ImageView switchCameraView;
    private RecyclerView tagRecycler;
    private CircleImageView fromImHeadView;
    private TextView fromImNameText;
    private LinearLayout refuseLayout;
    private LinearLayout connectLayout;
    private View dealFriendControl;
    private ImageView addFriendView;
    private ImageView otherStickersView;
    private View findNoneControl;
    private TextView goSeeButton;
    private TextView waitingButton;
    private View findOkControl;
    private RecyclerView matchRecycler;
    private TextView matchOkText;
    private ImageView bannerView;
    private TextView callingText;
    private View faceUnityControl;

    private View rootView;
    /**
     * Set at the start of bindViews, so every later call returns at once instead of repeating the
     * lookups and listener registration.
     */
    private boolean viewsBound = false;


    private CallControlListener listener;
    private boolean finding = false;
    private MatcherAdapter matcherAdapter;
    /**
     * The last matcher passed to showMatcher; it stays null until then, and the add-time click
     * reads its account id.
     */
    private Matcher matcher;
    private BambooDialog bambooDialog;
    private MatchConditionDialog searchDialog;

    /**
     * Kept so that setState(VIDEO_NORMAL) can repeat the banner decision that setActivityConfig
     * made; null means no banner.
     */
    private ActivityConfigInfo activityConfig;

    /**
     * Static, so one value is shared by every panel instance and outlives any single state change;
     * VIDEO_CONNECTED is the only case that reads it.
     */
    public static boolean connected = false;//为 true 时，接通后不显示加时和加好友相关控件

    private Context context;
    private AvChatCallController host;

    /**
     * Only stores references and looks up no views, so the panel can be built before its layout is
     * used; a null root makes bindViews return without binding anything.
     */
    public VideoChatPanel(Context context, View root, CallControlListener listener, AvChatCallController controllerHost) {
        this.context = context;
        this.rootView = root;
        this.listener = listener;
        this.host = controllerHost;
    }

    /**
     * Most views are found through their parent control group, so each group id must exist under
     * rootView, or the next findViewById call on that group throws a NullPointerException.
     * voiceView and bannerView are found on the root directly.
     */
    public void bindViews() {
        if (viewsBound || rootView == null) {
            return;
        }
        viewsBound = true;
        personInfoControl = rootView.findViewById(R.id.avchat_person_info_control);
        personalInfoLayout = (LinearLayout) personInfoControl.findViewById(R.id.personal_info_ll);
        rootLayout = (RelativeLayout) personInfoControl.findViewById(R.id.video_chat_root_rl);
        headView = (CircleImageView) personInfoControl.findViewById(R.id.head_iv);
        nameText = (TextView) personInfoControl.findViewById(R.id.name_tv);
        sexView = (ImageView) personInfoControl.findViewById(R.id.sex_iv);
        constellationText = (TextView) personInfoControl.findViewById(R.id.const_tv);
        locationView = (ImageView) personInfoControl.findViewById(R.id.location_iv);
        locationText = (TextView) personInfoControl.findViewById(R.id.location_tv);
        reportView = (ImageView) personInfoControl.findViewById(R.id.report_iv);
        switchCameraView = (ImageView) personInfoControl.findViewById(R.id.switch_camera_iv);
        tagRecycler = (RecyclerView) personInfoControl.findViewById(R.id.tag_recycler_view);
        // The tag list gets a default vertical layout, while the match list below is given a
        // horizontal one.
        tagRecycler.setLayoutManager(new LinearLayoutManager(context));
        callingText = (TextView) personInfoControl.findViewById(R.id.calling_tv);

        dealFriendControl = rootView.findViewById(R.id.avchat_video_deal_friend_control);
        addFriendView = (ImageView) dealFriendControl.findViewById(R.id.add_friend_iv);
        otherStickersView = (ImageView) dealFriendControl.findViewById(R.id.other_stickers_iv);

        findNoneControl = rootView.findViewById(R.id.avchat_video_find_none_control);
        goSeeButton = (TextView) findNoneControl.findViewById(R.id.go_see_btn);
        waitingButton = (TextView) findNoneControl.findViewById(R.id.wating_btn);

        findOkControl = rootView.findViewById(R.id.avchat_video_find_ok_control);
        matchRecycler = (RecyclerView) findOkControl.findViewById(R.id.recycler_view);
        matchOkText = (TextView) findOkControl.findViewById(R.id.match_ok_tv);

        findingControl = rootView.findViewById(R.id.avchat_video_finding_control);
        findingGifView = (ImageView) findingControl.findViewById(R.id.finding_gif_iv);

        faceUnityControl = rootView.findViewById(R.id.avchat_video_face_unity);

        previewTopControl = rootView.findViewById(R.id.layout_video_preview_top_control);
        getBambooLayout = (RelativeLayout) previewTopControl.findViewById(R.id.get_bamboo_rl);
        myBambooText = (TextView) previewTopControl.findViewById(R.id.my_bamboo_tv);
        previewSearchView = (ImageView) previewTopControl.findViewById(R.id.avchat_preview_search_iv);

        previewBottomControl = rootView.findViewById(R.id.layout_video_preview_bottom_control);
        effectView = (ImageView) previewBottomControl.findViewById(R.id.effect_iv);
        stickerView = (ImageView) previewBottomControl.findViewById(R.id.sticker_iv);
        messageView = (ImageView) previewBottomControl.findViewById(R.id.message_iv);
        mineView = (ImageView) previewBottomControl.findViewById(R.id.mine_iv);
        msgNumText = (TextView) previewBottomControl.findViewById(R.id.msg_num_tv);
        voiceView = (ImageView) rootView.findViewById(R.id.voice_iv);

        bottomControl = rootView.findViewById(R.id.avchat_video_bottom_control);
        closeView = (ImageView) bottomControl.findViewById(R.id.close_iv);
        myStickersView = (ImageView) bottomControl.findViewById(R.id.my_stickers_iv);
        myFiltersView = (ImageView) bottomControl.findViewById(R.id.my_filters_iv);
        addTimeLayout = (LinearLayout) bottomControl.findViewById(R.id.add_time_ll);
        timeText = (TextView) bottomControl.findViewById(R.id.time_tv);

        fromImControl = rootView.findViewById(R.id.avchat_video_from_im_control);
        fromImHeadView = (CircleImageView) fromImControl.findViewById(R.id.from_im_head_iv);
        fromImNameText = (TextView) fromImControl.findViewById(R.id.from_im_name);
        refuseLayout = (LinearLayout) fromImControl.findViewById(R.id.chat_refuse_ll);
        connectLayout = (LinearLayout) fromImControl.findViewById(R.id.chat_connect_ll);

        // The panda drawable is loaded into the finding view once here, not on each entry into the
        // matching state.
        ImageLoader.loadBitmapRes(context, findingGifView, R.drawable.panda_bamboo);

        // The adapter is created here but attached to matchRecycler only in showMatchers, and the
        // same instance is reused for every round.
        matcherAdapter = new MatcherAdapter(context);
        matchRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        bannerView = (ImageView) rootView.findViewById(R.id.banner);

        // All of these share onClick below, which picks the action by view id; bannerView gets its
        // own listener in setActivityConfig instead.
        effectView.setOnClickListener(this);
        stickerView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        mineView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        goSeeButton.setOnClickListener(this);
        waitingButton.setOnClickListener(this);
        reportView.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        otherStickersView.setOnClickListener(this);
        myStickersView.setOnClickListener(this);
        myFiltersView.setOnClickListener(this);
        addTimeLayout.setOnClickListener(this);
        getBambooLayout.setOnClickListener(this);
        previewSearchView.setOnClickListener(this);
        refuseLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
    }


    /**
     * Calls bindViews first, so it can be the first call on a new panel. Most cases set each
     * control group explicitly rather than relying on the previous state, so the result does not
     * depend on the state before. callingText is the exception: only VIDEO_CONNECTED and
     * VIDEO_FROM_CALLER_IM touch it, so other states keep whatever value it had.
     */
    public void setState(CallState state) {
        bindViews();
        switch (state) {
            case VIDEO_NORMAL:
                finding = false;
                setPreviewTopVisible(true);
                setPreviewBottomVisible(true);
                setFindingVisible(false);
                setDealFriendVisible(false);
                setFindNoneVisible(false);
                setFindOkVisible(false);
                setAddTimeVisible(false);
                setFromImVisible(false);
                setBottomVisible(false);
                setFaceUnityVisible(true);
                setPersonInfoVisible(false);
                setTimeVisible(false);
                // The banner stays hidden when no config has been stored or its isHas value equals
                // "0"; for example, an isHas of "1" shows it. setActivityConfig applies the same
                // test.
                if ((activityConfig != null && activityConfig.getIsHas().equals("0")) || activityConfig == null) {
                    setBannerVisible(false);
                } else {
                    setBannerVisible(true);
                }

                ((WSHomeActy) context).getScrollUpImage().setVisibility(View.VISIBLE);
                break;
            case VIDEO_MATCHING:
                // The previous round's matchers are cleared before the search view appears, so the
                // next showMatchers starts from an empty adapter.
                matcherAdapter.clear();
                setPreviewTopVisible(false);
                setPreviewBottomVisible(false);
                setFindingVisible(true);
                setDealFriendVisible(false);
                setFindNoneVisible(false);
                setFindOkVisible(false);
                setAddTimeVisible(false);
                setFromImVisible(false);
                setBottomVisible(true);
                setFaceUnityVisible(true);
                setPersonInfoVisible(false);
                setBannerVisible(false);
                setTimeVisible(false);

                ((WSHomeActy) context).getScrollUpImage().setVisibility(View.GONE);
                break;
            case VIDEO_MATCHSUCC:
                setPreviewTopVisible(false);
                setPreviewBottomVisible(false);
                setFindingVisible(false);
                setDealFriendVisible(false);
                setFindNoneVisible(false);
                setFindOkVisible(true);
                setFromImVisible(false);
                setBottomVisible(true);
                setAddTimeVisible(false);
                setFaceUnityVisible(true);
                setPersonInfoVisible(false);
                setBannerVisible(false);
                setTimeVisible(false);

                ((WSHomeActy) context).getScrollUpImage().setVisibility(View.GONE);
                break;
            case VIDEO_MATCHFAILED:
                setPreviewTopVisible(false);
                setPreviewBottomVisible(false);
                setFindingVisible(false);
                setDealFriendVisible(false);
                setFindNoneVisible(true);
                setFindOkVisible(false);
                setAddTimeVisible(false);
                setFromImVisible(false);
                setBottomVisible(true);
                setFaceUnityVisible(true);
                setPersonInfoVisible(false);
                setBannerVisible(false);
                setTimeVisible(false);

                ((WSHomeActy) context).getScrollUpImage().setVisibility(View.GONE);
                break;
            case VIDEO_CONNECTED:
                setPreviewTopVisible(false);
                setPreviewBottomVisible(false);
                setFindingVisible(false);
                setFindNoneVisible(false);
                setFindOkVisible(false);
                // Person info and the timer are shown either way; the flag only decides the
                // add-time and add-friend groups.
                if (connected) {
                    setAddTimeVisible(false);
                    setDealFriendVisible(false);
                } else {
                    setAddTimeVisible(true);
                    setDealFriendVisible(true);
                }
                setFromImVisible(false);
                setBottomVisible(true);
                setFaceUnityVisible(true);
                // Clears the calling label that VIDEO_FROM_CALLER_IM turns on.
                setCallingVisible(false);
                setPersonInfoVisible(true);

                setBannerVisible(false);
                setTimeVisible(true);

                ((WSHomeActy) context).getScrollUpImage().setVisibility(View.GONE);
                break;
            case VIDEO_FROM_IM:
                // The incoming-call state shows only the accept and refuse group; the bottom bar
                // and the face effect view are both hidden, so the close button is not reachable
                // from here.
                setFromImVisible(true);
                setPreviewTopVisible(false);
                setPreviewBottomVisible(false);
                setFindingVisible(false);
                setDealFriendVisible(false);
                setFindNoneVisible(false);
                setFindOkVisible(false);
                setAddTimeVisible(false);
                setBottomVisible(false);
                setFaceUnityVisible(false);
                setPersonInfoVisible(false);
                setBannerVisible(false);
                setTimeVisible(false);

                ((WSHomeActy) context).getScrollUpImage().setVisibility(View.GONE);
                break;
            case VIDEO_FROM_CALLER_IM:
                setPreviewTopVisible(false);
                setPreviewBottomVisible(false);
                setFindingVisible(false);
                setDealFriendVisible(false);
                setFindNoneVisible(false);
                setFindOkVisible(false);
                setFromImVisible(false);
                setBottomVisible(true);
                setAddTimeVisible(false);
                setFaceUnityVisible(true);
                // On the calling side the person info shows together with the calling label, and
                // the bottom bar stays visible so close can still hang up.
                setCallingVisible(true);
                setPersonInfoVisible(true);
                setBannerVisible(false);
                setTimeVisible(false);
                ((WSHomeActy) context).getScrollUpImage().setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The root becomes visible after every call, including a state that falls through to
        // default.
        setRootVisible(true);
    }

    /**
     * Stores the matcher for later clicks; add-time reads its account id, so showMatcher must have
     * run before that button is pressed.
     */
    public void showMatcher(Matcher matcher) {
        this.matcher = matcher;
        ImageLoader.loadPlainImage(context, headView, matcher.getUserAvatar());
        nameText.setText(matcher.getUserName());
        // getDistance and getUserStar are called with isEmpty, so they must return non-null
        // strings. An empty distance hides both the pin icon and the text.
        if (!matcher.getDistance().isEmpty()) {
            locationView.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(matcher.getDistance());
        } else {
            locationView.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
        }
        if (!matcher.getUserStar().isEmpty()) {
            constellationText.setText(matcher.getUserStar());
        } else {
            constellationText.setText("");
        }
        // Only a sex value of 1 picks the male icon; 0 and any other code fall through to the
        // female icon.
        if (matcher.getUserSex() == 1) {
            sexView.setImageResource(R.drawable.ico_videomain_man);
        } else {
            sexView.setImageResource(R.drawable.ico_videomain_woman);
        }

        //匹配到人之后判断是否已添加其为好友
        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(matcher.getUserAccID());
        // Existing friends get no add-friend button; otherwise it is shown again, because the view
        // may have been hidden for an earlier matcher.
        if (isFriend) {
            addFriendView.setVisibility(View.GONE);
        } else {
            addFriendView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the incoming-call group that VIDEO_FROM_IM shows; like the other setters, it needs
     * bindViews to have run.
     */
    public void showUser(User user) {
        ImageLoader.loadPlainImage(context, fromImHeadView, user.getImgpath());
        fromImNameText.setText(user.getName());
    }

    public void setMyBamboo(String num) {
        myBambooText.setText(num);
    }

    /**
     * The header counts the list, so three matchers give "匹配到3个人，请在3秒之内做出选择". No timer is started
     * in this method for the three seconds the text mentions.
     */
    public void showMatchers(ArrayList<Matcher> matchers) {
        matchOkText.setText("匹配到" + matchers.size() + "个人，请在3秒之内做出选择");
        matchOkText.setVisibility(View.VISIBLE);
        // The same adapter is attached again on each call; its listener is set before setData so
        // taps on the new cards are handled at once.
        matchRecycler.setAdapter(matcherAdapter);

        matcherAdapter.setOnMatcherSelectListener(new MatcherAdapter.MatcherSelectListener() {
            @Override
            public void onMatcherSelected(Matcher matcher) {
                Logger.debug("accID", matcher.getUserAccID() + "------Video1----------");
                matchOkText.setVisibility(View.GONE);
                // A new one-element list replaces the candidates after the adapter is cleared, so
                // only the chosen card remains in the row.
                ArrayList<Matcher> selected = new ArrayList<>();
                selected.add(matcher);
                matcherAdapter.clear();
                matcherAdapter.setData(selected);
                // showMatcher runs before the listener call, so the person info and the stored
                // matcher are already in place when the listener reacts, for example when add-time
                // is pressed later.
                showMatcher(matcher);
                Logger.debug("accID", matcher.getUserAccID() + "------Video2----------");
                listener.selectMatcher(matcher.getUserAccID());
                Logger.debug("accID", matcher.getUserAccID() + "------Video3----------");

            }
        });
        matcherAdapter.setData(matchers);
    }


    /**
     * Each of these helpers maps true to VISIBLE and false to GONE, so hidden controls take up no
     * layout space.
     */
    private void setRootVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setFindNoneVisible(boolean visible) {
        findNoneControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setFindOkVisible(boolean visible) {
        findOkControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setFindingVisible(boolean visible) {
        findingControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setDealFriendVisible(boolean visible) {
        dealFriendControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPreviewTopVisible(boolean visible) {
        previewTopControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPreviewBottomVisible(boolean visible) {
        previewBottomControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomVisible(boolean visible) {
        bottomControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFromImVisible(boolean visible) {
        fromImControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPersonInfoVisible(boolean visible) {
        personInfoControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void setCallingVisible(boolean visible) {
        callingText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void setAddTimeVisible(boolean visible) {
        addTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTimeVisible(boolean visible) {
        timeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBannerVisible(boolean visible) {
        bannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the config and applies the banner rule at once, so it can be called in any state;
     * setState(VIDEO_NORMAL) later reapplies the same rule from the stored value.
     */
    public void setActivityConfig(final ActivityConfigInfo config) {
        this.activityConfig = config;
        if ((config != null && config.getIsHas().equals("0")) || config == null) {
            setBannerVisible(false);
        } else {
            setBannerVisible(true);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WSWebViewActy.class);
                    // The click reads the config captured at this call; a later call that shows
                    // the banner registers a new listener with the new config.
                    intent.putExtra("url", config.getInfo().getPagePath());
                    context.startActivity(intent);
                }
            });
            ImageLoader.loadPlainImage(context, bannerView, config.getInfo().getIcon());
        }
    }

    /**
     * timeText is shown only in VIDEO_CONNECTED, so text set in other states stays hidden until
     * then.
     */
    public void setTimeText(String text) {
        timeText.setText(text);
    }

    /**
     * The only setter with a null check, so it does nothing before bindViews or when the layout
     * has no view with that id.
     */
    public void setFaceUnityVisible(boolean visible) {
        if (faceUnityControl != null) {
            faceUnityControl.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The icon is loaded as a file named iconName in the download directory for "wasee/eff". If
     * getDownloadDir throws IOException, the trace is printed and the view stays visible with
     * whatever image it had.
     */
    public void setVoiceEffect(boolean visible, String iconName) {
        voiceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            try {
                File iconFile = new File(FileDownloader.getDownloadDir("wasee/eff"), iconName);
                ImageLoader.loadFileImage(context, voiceView, iconFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Visibility changes at once and the matching alpha animation is attached. The activity's
     * scroll-up image is shown or hidden along with the preview bar, which animateBottom does not
     * do.
     */
    public void animatePreviewBottom(boolean show) {
        Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.enteralpha);
        Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.exitalpha);
        if (show) {
            ((WSHomeActy) context).getScrollUpImage().setVisibility(View.VISIBLE);
            previewBottomControl.setVisibility(View.VISIBLE);
            previewBottomControl.setAnimation(enterAnim);
        } else {
            ((WSHomeActy) context).getScrollUpImage().setVisibility(View.GONE);
            previewBottomControl.setVisibility(View.GONE);
            previewBottomControl.setAnimation(exitAnim);
        }
    }

    /**
     * Same pattern as animatePreviewBottom, but for the in-call bottom bar only.
     */
    public void animateBottom(boolean show) {
        Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.enteralpha);
        Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.exitalpha);
        if (show) {
            bottomControl.setVisibility(View.VISIBLE);
            bottomControl.setAnimation(enterAnim);
        } else {
            bottomControl.setVisibility(View.GONE);
            bottomControl.setAnimation(exitAnim);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effect_iv:
                animatePreviewBottom(false);
                listener.showStickerPanel();
                break;
            case R.id.sticker_iv:
                animatePreviewBottom(false);
                listener.showBeautyPanel();
                break;
            case R.id.message_iv:
                listener.openMessages();
                break;
            case R.id.mine_iv:
                listener.openMine();
                break;
            case R.id.my_stickers_iv:
                animateBottom(false);
                listener.showStickerPanel();
                break;
            case R.id.my_filters_iv:
                animateBottom(false);
                listener.showBeautyPanel();
                break;
            case R.id.add_time_ll:
                // Needs showMatcher to have run for the current call, because it uses the stored
                // matcher's account id.
                listener.addTime(matcher.getUserAccID());
                break;
            case R.id.close_iv:
                // When AVChatProfile reports a chat in progress, the close button hangs up and
                // passes true to onHangUpClick; otherwise it stops matching.
                if (AVChatProfile.getInstance().isAVChatting()) {
                    listener.onHangUpClick(true);
                } else {
                    listener.closeMatching();
                }
                break;
            case R.id.add_friend_iv:
                listener.addFriend();
                break;
            case R.id.other_stickers_iv:
                ToastUtils.show(context, "给别人增加贴纸");
                animateBottom(false);
                listener.giveSticker();
                break;
            case R.id.report_iv:
                ToastUtils.show(context, "举报");
                listener.report();
                break;
            case R.id.switch_camera_iv:
                listener.onSwitchCameraClick();
                break;
            case R.id.get_bamboo_rl:
                // A new dialog is built on each press with the current bamboo text, so it shows
                // the latest value passed to setMyBamboo.
                if (bambooDialog == null) {
                    bambooDialog = new BambooDialog(context, myBambooText.getText().toString());
                } else {
                    bambooDialog = null;
                    bambooDialog = new BambooDialog(context, myBambooText.getText().toString());
                }
                Map<String, String> params = new HashMap<>();
                // Both static values are requested in one comma-separated key list. The handler
                // below reads the reply by position, so the data array must come back in the same
                // order as these keys.
                params.put("sta", "BAMBOO_INVITE_INCR_AMOUNT,BAMBOO_BEINVITE_INCR_AMOUNT");
                // The dialog is shown only from the response handler, after both texts are set,
                // and not before the request returns.
                HttpHelper.send("http://203.0.113.10:8888/common/getStatic", params, new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    @Override
                    public void onError(Request request, Exception throwable) {

                    }

                    public void handleResponse(String result) {
                        try {
                            // Expects a body like {"data":[{"val":...},{"val":...}]}. Index 0
                            // fills the invite-friends text and index 1 the be-invited text. A
                            // missing key or a data array with fewer than two entries raises
                            // JSONException; its trace is printed and the dialog is not shown.
                            JSONArray array = new JSONObject(result).getJSONArray("data");
                            bambooDialog.setInviteFriendsText(array.getJSONObject(0).getString("val"));
                            bambooDialog.setBeinviteText(array.getJSONObject(1).getString("val"));
                            bambooDialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.avchat_preview_search_iv:
                // The search dialog is created once on first use and reused, so its contents carry
                // over from one opening to the next.
                if (searchDialog == null) {
                    searchDialog = new MatchConditionDialog(context);
                }
                searchDialog.show();
                break;
            case R.id.wating_btn:
                // Both buttons of the no-match group act here: waiting hands control back to the
                // listener, and the other button below opens WSSeeActy.
                listener.keepWaiting();
                break;
            case R.id.go_see_btn:
                context.startActivity(new Intent(context, WSSeeActy.class));
                break;
            case R.id.chat_refuse_ll:
                // The refuse and accept buttons of the incoming-call group only forward to the
                // listener; this panel changes no state for them.
                listener.rejectIncomingCall();
                break;
            case R.id.chat_connect_ll:
                listener.acceptIncomingCall();
                break;
            default:
                break;
        }
    }
}
