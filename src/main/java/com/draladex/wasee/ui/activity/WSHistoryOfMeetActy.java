/*
 * Shows the user's meet history as a horizontal card gallery over a blurred copy of the current
 * card's image, with delete and report actions on each card. Work goes through ReportPresenter,
 * which answers through the HistoryView callbacks: showHistory builds the gallery, onUserDeleted
 * rebuilds it, and showReasons or showComplete fill the report reasons. meetUsers is the one list
 * that the adapter shows, that deletions edit and that the blur loader reads by card position.
 * initializeViewsAndData starts both loads and also finds the empty-page views that showHistory
 * writes to. The blur image loads only after scrolling stops, and only for the newest card
 * position.
 */
package com.draladex.wasee.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.view.recyclergallery.CardScaleHelper;
import com.draladex.lib_uiframework.view.recyclergallery.SpeedRecyclerView;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.HistoryMeetUser;
import com.draladex.wasee.bean.RptReason;
import com.draladex.wasee.ui.adapter.MeetHistoryAdapter;
import com.draladex.wasee.ui.activity.presenter.ReportPresenter;
import com.draladex.wasee.ui.activity.view.HistoryView;
import com.draladex.wasee.utils.ImageLoader;
import com.draladex.wasee.view.dialog.ReportDialog;
import com.draladex.wasee.view.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class WSHistoryOfMeetActy extends MvpActivity implements HistoryView {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private SpeedRecyclerView cardRecyclerView;
    private MeetHistoryAdapter meetAdapter;
    private ArrayList<HistoryMeetUser> meetUsers;

    private ImageView blurBackground;

    /**
     * Rebuilt on every non-empty showHistory call; loadBlurImage reads its current item position,
     * so it must be attached before initScrollListener runs.
     */
    private CardScaleHelper cardScaleHelper = null;

    private RecyclerView headRecyclerView;

    /**
     * Card position whose blur was last requested; it starts at -1 so that the first loadBlurImage
     * call always loads.
     */
    private int lastBlurIndex = -1;
    /**
     * Kept so that a blur load that has not run yet can be taken off blurBackground's queue,
     * either by a newer load or when the list empties.
     */
    private Runnable loadBlurTask;

    private ReportPresenter presenter;
    /**
     * Stays null until showReasons or showComplete runs; each report dialog gets whatever list
     * this holds when it opens.
     */
    private List<String> reportReasons;


    /**
     * Through providePresenter, the same instance is also kept in presenter, which
     * initializeViewsAndData uses; presenter is null until this runs.
     */
    @Override
    public BasePresenter createPresenter() {
        return providePresenter();
    }

    public ReportPresenter providePresenter() {
        presenter = new ReportPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_history_of_meet;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.history);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();


        blurBackground = (ImageView) findViewById(R.id.blurView);
        cardRecyclerView = (SpeedRecyclerView) findViewById(R.id.card_recycler_view);
        headRecyclerView = (RecyclerView) findViewById(R.id.head_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(WSHistoryOfMeetActy.this, LinearLayoutManager.HORIZONTAL, false);
        cardRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager headLayoutManager = new LinearLayoutManager(WSHistoryOfMeetActy.this, LinearLayoutManager.HORIZONTAL, false);
        headRecyclerView.setLayoutManager(headLayoutManager);

        // Results come back through showHistory, onUserDeleted, showReasons or showComplete.
        presenter.loadHistoryMeetUsers();
        presenter.loadRptReasons();


        // showHistory writes to these two views on the empty path, so they have to be found before
        // it runs.
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.empty_text);

    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                WSHistoryOfMeetActy.this.finish();
                break;
        }
    }

    private TipsDialog deleteDialog;

    /**
     * A single TipsDialog is built lazily and reused, but its listeners are replaced on each call
     * so that confirming acts on the latest accId.
     */
    public void showDeleteDialog(final String accId) {
        if (deleteDialog == null)
            deleteDialog = new TipsDialog(this, "删除后无法找回，主人三思~", "确认删除", "考虑一下");
        deleteDialog.setConfirmListener(new TipsDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The dialog is not dismissed here. onUserDeleted dismisses it once the presenter
                // reports back with this accId.
                presenter.deleteMeetUser(accId);
            }

        });

        deleteDialog.setCancelListener(new TipsDialog.CancelListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    private LinearLayout emptyView;
    private TextView emptyText;

    @Override
    public void showHistory(ArrayList<HistoryMeetUser> history) {
        if(history.isEmpty()){
            findViewById(R.id.blurView).setBackgroundColor(Color.WHITE);
            SpannableString span = new SpannableString("这里好干净，你该去首页碰碰运气了~\n邂逅记录只保留48小时");
            // The text is 29 characters: 17 for the first line, then the newline at 17 and 11
            // characters from 18 to 28. The range 17 to 29 therefore shrinks only the second line,
            // to 0.6875 of the base size (a 16sp text shows at 11sp).
            span.setSpan(new RelativeSizeSpan(0.6875f), 17, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            emptyText.setText(span);
            emptyView.setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.empty_iv)).setImageResource(R.drawable.img_default_history_cartoon);
        }else {
            emptyView.setVisibility(View.GONE);
            // This is the same list the adapter shows. onUserDeleted removes entries from it and then
            // builds a new adapter over it.
            meetUsers = history;
            // The adapter is built over history itself, so later removals from meetUsers change
            // what it shows.
            meetAdapter = new MeetHistoryAdapter(history, WSHistoryOfMeetActy.this);
            cardRecyclerView.setAdapter(meetAdapter);

            // Each new helper starts at card 0, the same card that loadBlurImage picks first.
            cardScaleHelper = new CardScaleHelper();
            cardScaleHelper.setCurrentItemPos(0);
            cardScaleHelper.attachToRecyclerView(cardRecyclerView);
            // Deleting goes through the confirm dialog first; the presenter is called only from
            // its confirm listener.
            meetAdapter.setOnDeleteListener(new MeetHistoryAdapter.UserDeleteListener() {
                @Override
                public void onDelete(String accId) {
                    WSHistoryOfMeetActy.this.showDeleteDialog(accId);
                }
            });
            meetAdapter.setOnReportListener(new MeetHistoryAdapter.ReportListener() {
                @Override
                public void onReport(final String accId) {
                    // The reasons are read when the user taps, so a list that arrives after the
                    // gallery is built is still used.
                    ReportDialog dialog = new ReportDialog(WSHistoryOfMeetActy.this, reportReasons);
                    dialog.setListener(new ReportDialog.OnReportSubmitListener() {
                        @Override
                        public void onSubmit(String reason) {
                            presenter.reportUser(accId, reason);
                        }
                    });
                    dialog.show();


                }
            });
            // Adds a scroll listener and loads the blur for card 0.
            initScrollListener();
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * Receives the accId of a deleted user. It removes that user from meetUsers and shows the list
     * again, or the empty page once the last one is gone.
     */
    @Override
    public void onUserDeleted(String accId) {
        deleteDialog.dismiss();
        // Matching entries are removed in place from meetUsers, the same list object that the old
        // adapter and loadBlurImage use.
        for (int i = 0; i < meetUsers.size(); i++) {
            if (meetUsers.get(i).getAccId().equals(accId)) {
                meetUsers.remove(i);
            }
        }

        // The gallery is rebuilt over the shortened list instead of being told about one removal.
        meetAdapter = new MeetHistoryAdapter(meetUsers, WSHistoryOfMeetActy.this);
        cardRecyclerView.setAdapter(meetAdapter);
        // Once the list is empty, showHistory takes its empty branch and shows the empty page with
        // its white background.
        if (meetUsers.isEmpty()) {
            // the deleted one's blurred photo goes with it
            blurBackground.removeCallbacks(loadBlurTask);
            Glide.clear(blurBackground);
            blurBackground.setImageDrawable(null);
            showHistory(meetUsers);
        }

        // The listeners belonged to the replaced adapter, so the new one needs both set again.
        meetAdapter.setOnDeleteListener(new MeetHistoryAdapter.UserDeleteListener() {
            @Override
            public void onDelete(String accId) {
                WSHistoryOfMeetActy.this.showDeleteDialog(accId);
            }
        });
        meetAdapter.setOnReportListener(new MeetHistoryAdapter.ReportListener() {
            @Override
            public void onReport(final String accId) {
                ReportDialog dialog = new ReportDialog(WSHistoryOfMeetActy.this, reportReasons);
                dialog.setListener(new ReportDialog.OnReportSubmitListener() {
                    @Override
                    public void onSubmit(String reason) {
                        presenter.reportUser(accId, reason);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showReasons(List<RptReason> reasons) {
        // Keeps only each reason's value text, in the presenter's order.
        reportReasons = new ArrayList<>();
        for (int i = 0; i < reasons.size(); i++) {
            reportReasons.add(reasons.get(i).getValue());
        }
    }

    /**
     * Assigns a new list each time, so whichever of showReasons and this runs last decides the
     * reasons that the report dialog gets.
     */
    @Override
    public void showComplete() {
        // Fall back to the bundled report reasons
        reportReasons = new ArrayList<>();
        reportReasons.add(getString(R.string.report_reason_1));
        reportReasons.add(getString(R.string.report_reason_2));
        reportReasons.add(getString(R.string.report_reason_3));
        reportReasons.add(getString(R.string.report_reason_4));
    }

    private void initScrollListener() {
        blurBackground = (ImageView) findViewById(R.id.blurView);
        // Each call adds another listener to cardRecyclerView; this runs only from the non-empty
        // path of showHistory.
        cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacting only to the idle state means a fling asks for one blur, for the card it
                // stops on, and not one per card passed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadBlurImage();
                }
            }
        });

        loadBlurImage();
    }

    /**
     * Takes the current position from cardScaleHelper and the image from meetUsers at that
     * position, so both have to describe the same list.
     */
    private void loadBlurImage() {
        // This guard comes before any indexing into meetUsers.
        if (meetUsers.isEmpty()) {
            return;
        }

        // Returns early when scrolling ends on the card that is already blurred, such as a small
        // drag that snaps back.
        if (lastBlurIndex == cardScaleHelper.getCurrentItemPos()) {
            return;
        }

        lastBlurIndex = cardScaleHelper.getCurrentItemPos();

        final String img = meetUsers.get(cardScaleHelper.getCurrentItemPos()).getImg();

        // Only the latest pending blur load is kept
        blurBackground.removeCallbacks(loadBlurTask);

        loadBlurTask = new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadBlurImage(WSHistoryOfMeetActy.this, blurBackground, img);
            }
        };

        // Example: the user stops on card 2, then reaches card 3 within 500 ms; the card 2 task is
        // removed unrun, and only card 3's image is blurred 500 ms after that stop.
        blurBackground.postDelayed(loadBlurTask, 500);
    }
}
