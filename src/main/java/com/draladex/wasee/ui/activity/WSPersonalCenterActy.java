/*
 * Shows another user's profile: header details, a follow button, friend-request and report
 * actions, and a two-column grid of that user's videos with pull-to-refresh and load-more.
 * initializeViewsAndData() reads the target user id, builds the views and asks the presenter for
 * the profile, the first page of videos and the report reasons. The presenter answers through the
 * PersonalCenterView callbacks below, which fill the views. pageIndex is shared by onRefresh(),
 * onLoadMore() and the video callbacks. isFollowed is shared by the follow button, its result
 * callback and onBackPressed(), which hands the final follow state back to the caller.
 */
package com.draladex.wasee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.lib_uiframework.view.CircleImageView;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.RptReason;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.VideoInfo;
import com.draladex.wasee.ui.activity.presenter.PersonalCenterPresenter;
import com.draladex.wasee.ui.activity.view.PersonalCenterView;
import com.draladex.wasee.ui.adapter.VideoGridAdapter;
import com.draladex.wasee.utils.ColorPicker;
import com.draladex.wasee.view.dialog.ReportDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人中心界面
 */
public class WSPersonalCenterActy extends MvpActivity implements OnLoadMoreListener, OnRefreshListener, PersonalCenterView {
    /**
     * Set in initPresenter(), which createPresenter() returns. Every load and every button action
     * except back goes through it, so it must be assigned before initializeViewsAndData() runs.
     */
    private PersonalCenterPresenter presenter;
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private VideoGridAdapter adapter;
    /**
     * Page most recently requested for the video grid. Refresh sets it back to 1, and each
     * load-more raises it by one.
     */
    private int pageIndex = 1;
    private CircleImageView headImage;
    private TextView applyFriendView;
    private TextView followView;
    private TextView userNameView;
    private ImageView genderView;
    private TextView constsView;
    private TagFlowLayout tagFlowLayout;
    /**
     * Null until showReasons() or showDefaultReasons() runs; each of them replaces the whole list.
     */
    private List<String> reportReasons;
    /**
     * Tag texts taken from the user's comma-separated labels. showUser() clears and refills it,
     * and it is the data of the TagAdapter.
     */
    private ArrayList<String> labels = new ArrayList<>();
    /**
     * Profile to show; when the "userId" intent extra is present, it replaces this default.
     */
    private String userId = "1";
    /**
     * Follow state for this user. showUser() sets it, a successful showFollowResult() flips it,
     * and onBackPressed() returns it to the caller.
     */
    private boolean isFollowed = false;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initializeViewsAndData() {
        // A missing extra keeps the default id, so the page still loads a profile.
        if(getIntent() != null && getIntent().getStringExtra("userId") != null){
            userId = getIntent().getStringExtra("userId");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.personal_center_title);
        toolbarHelper.setTitleCenter();

        toolbar.setBackgroundResource(R.color.app_base);
        toolbarHelper.getTitleView().setTextColor(Color.WHITE);
        toolbarHelper.setLeftImage(R.drawable.local_media_record_back, WSPersonalCenterActy.this);
        toolbarHelper.setRightImage(R.drawable.btn_personalcenter_report, WSPersonalCenterActy.this);
        setStatusBarColor(R.color.app_base);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // Videos are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(WSPersonalCenterActy.this, 2));
        adapter = new VideoGridAdapter(WSPersonalCenterActy.this);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        headImage = (CircleImageView) findViewById(R.id.head_iv);
        applyFriendView = (TextView) findViewById(R.id.apply_friend);
        followView = (TextView) findViewById(R.id.follow_one);
        userNameView = (TextView) findViewById(R.id.user_name_tv);
        genderView = (ImageView) findViewById(R.id.gender_iv);
        constsView = (TextView) findViewById(R.id.consts_tv);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);


        // Requests the profile, page 1 of the videos with isFirstPage true, and the list of report
        // reasons.
        presenter.loadUserInfo(userId);
        presenter.loadSomeoneVideos(userId, 1, true);
        presenter.loadReportReasons();

        // Routes follow and friend-request clicks to dealClickAction(), together with the toolbar
        // buttons registered above.
        setSomeOnClickListeners(followView, applyFriendView);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                // Goes through onBackPressed() rather than finish(), so the follow state is
                // returned to the caller.
                onBackPressed();
                break;
            case R.id.toolbar_right_image_btn:
                // reportReasons is filled by showReasons(), or with the four built-in reasons by
                // showDefaultReasons().
                ReportDialog reportDialog = new ReportDialog(WSPersonalCenterActy.this, reportReasons);
                reportDialog.setListener(new ReportDialog.OnReportSubmitListener() {
                    @Override
                    public void onSubmit(String reason) {
                        presenter.reportUser(userId, reason);
                    }
                });
                reportDialog.show();
                break;
            case R.id.apply_friend:
                presenter.consumeBamboo(userId);
                break;
            case R.id.follow_one:
                // Sends the state as it is now. isFollowed changes only when showFollowResult()
                // reports success.
                presenter.followUser(userId, isFollowed);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        if(swipeLayout.isLoadingMore()){
            swipeLayout.setLoadingMore(true);
        }
        // The counter advances before the request, so after page 1 the first load-more asks for
        // page 2. isFirstPage false makes showVideo() append rather than clear.
        pageIndex++;
        presenter.loadSomeoneVideos(userId, pageIndex, false);
    }

    @Override
    public void onRefresh() {
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(true);
        }
        // Page 1 with isFirstPage true, so showVideo() clears the grid before adding. pageIndex
        // returns to 1 so that the next load-more asks for page 2.
        presenter.loadSomeoneVideos(userId, 1, true);
        pageIndex = 1;
    }

    @Override
    public MvpPresenter createPresenter() {
        return initPresenter();
    }

    /**
     * Creates the presenter and keeps it in this typed field, as well as returning it for
     * createPresenter().
     */
    public PersonalCenterPresenter initPresenter() {
        presenter = new PersonalCenterPresenter();
        return presenter;
    }

    @Override
    public void showUser(User user) {
        if (user != null) {
            // Only the string "1" counts as followed; null or any other value means not followed.
            isFollowed = TextUtils.equals("1", user.getIsFollow());
            if(isFollowed){
                // The same two styles are set in showFollowResult(); change both together.
                followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_personalcenter_plus_nor,0,0,0);
                followView.setTextColor(getResources().getColor(R.color.color_FF5C5C));
                followView.setText(R.string.is_followed);
            }else{
                followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_personalcenter_plus_pre,0,0,0);
                followView.setTextColor(getResources().getColor(R.color.color_333));
                followView.setText(R.string.follow_one);
            }
            adapter.setUser(user);
            // Glide loads the avatar from the user's image path and shows head_default while
            // loading. The SimpleTarget puts the loaded drawable's current frame into headImage.
            Glide.with(WSPersonalCenterActy.this).load(user.getImgpath()).placeholder(R.drawable.head_default).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    Drawable current = resource.getCurrent();
                    headImage.setImageDrawable(current);
                }
            });
            userNameView.setText(user.getName());
            // "1" picks the man icon. Every other value, null included, picks the woman icon.
            genderView.setImageResource(TextUtils.equals("1", user.getSex()) ? R.drawable.btn_personalcenter_man:R.drawable.btn_personalcenter_woman);
            // An empty or null value hides constsView instead of showing blank text.
            if(!TextUtils.isEmpty(user.getConsts())){
                constsView.setText(user.getConsts());
            }else{
                constsView.setVisibility(View.GONE);
            }
            // With no labels, the tag layout's visibility and adapter stay as they were.
            if(!TextUtils.isEmpty(user.getLabels())){
                labels.clear();
                // Example: "music,travel" gives two tags. An empty piece between two adjacent
                // commas becomes an empty tag, and split() drops empty pieces at the end.
                labels.addAll(Arrays.asList(user.getLabels().split(",")));
                // Colors already given to tags in this adapter. Each new tag passes this list to
                // ColorPicker, then adds its own pick.
                final List<String> colors = new ArrayList<>();
                tagFlowLayout.setVisibility(View.VISIBLE);
                final LayoutInflater inflater = LayoutInflater.from(this);
                tagFlowLayout.setAdapter(new TagAdapter<String>(labels) {
                    @Override
                    public View getView(FlowLayout parent, int position, String label) {
                        TextView textView = (TextView) inflater.inflate(R.layout.item_tag_tv, tagFlowLayout, false);
                        textView.setText(label);
                        // mutate() gives this view its own drawable state, so recoloring it leaves
                        // other views that share the background resource unchanged. The cast
                        // requires item_tag_tv to have a GradientDrawable background.
                        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                        String color = ColorPicker.pickRandomColor(colors);
                        colors.add(color);
                        // Border (1 px wide) and fill both use the same picked color.
                        drawable.setStroke(1, Color.parseColor(color));
                        drawable.setColor(Color.parseColor(color));
                        return textView;
                    }
                });
            }

        }
    }

    @Override
    public void onUserLoadFailed() {

    }

    @Override
    public void showFriendRequestResult(boolean success, String result) {
        if(success){
            ToastUtils.show(this,"请求发送成功");
        }else{
            ToastUtils.show(this,result);
        }
    }

    @Override
    public void showFollowResult(boolean success, String result) {
        if(success){
            // The flip happens only on success, so a failed request leaves both the button and the
            // value that onBackPressed() returns unchanged.
            isFollowed = !isFollowed;
            if(isFollowed){
                followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_personalcenter_plus_nor,0,0,0);
                followView.setTextColor(getResources().getColor(R.color.color_FF5C5C));
                followView.setText(R.string.is_followed);
            }else{
                followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_personalcenter_plus_pre,0,0,0);
                followView.setTextColor(getResources().getColor(R.color.color_333));
                followView.setText(R.string.follow_one);
            }
        }else{
            ToastUtils.show(this,result);
        }
    }

    @Override
    public void showVideo(VideoInfo info, boolean isFirstPage) {
        // A first page replaces the grid; a later page is appended.
        if(isFirstPage){
            adapter.clear();
        }
        adapter.addAll(info.getList());
        // Both indicators are stopped, whichever kind of load finished.
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        if(swipeLayout.isLoadingMore()){
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onVideosLoadFailed() {
        // Only the swipe indicators change; the grid keeps its current items.
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        if(swipeLayout.isLoadingMore()){
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onReported() {
        ToastUtils.show(this,"举报成功");
    }

    @Override
    public void onReportFailed(String msg) {
        ToastUtils.show(this,"举报失败," + msg);
    }

    @Override
    public void showReasons(List<RptReason> reasons) {
        // Keeps only each reason's value text, in the order received, in a new list that replaces
        // any earlier one.
        reportReasons = new ArrayList<String>();
        for (int i = 0; i < reasons.size(); i++) {
            reportReasons.add(reasons.get(i).getValue());
        }
    }

    @Override
    public void showDefaultReasons() {
        // Fills a new list with the four report_reason string resources, replacing any earlier
        // list.
        reportReasons = new ArrayList<String>();
        reportReasons.add(getString(R.string.report_reason_1));
        reportReasons.add(getString(R.string.report_reason_2));
        reportReasons.add(getString(R.string.report_reason_3));
        reportReasons.add(getString(R.string.report_reason_4));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 100 with RESULT_OK. The returned "position" is the grid index
        // whose tums text is updated.
        if(resultCode == Activity.RESULT_OK && requestCode == 100){
            int position = data.getIntExtra("position", -1);
            // -1 is the default when the extra is missing. The size check ignores a position past
            // the adapter's data; for example, position 5 with 5 items is ignored.
            if(position != -1 && position < adapter.getData().size()){
                adapter.getData().get(position).setTums(data.getStringExtra("tums"));
                // Rebinds only that one cell.
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result always carries "isFollow" with RESULT_OK, whether or not the state changed.
        // finish() is called directly, without super.onBackPressed().
        Intent intent = new Intent();
        intent.putExtra("isFollow",isFollowed);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
