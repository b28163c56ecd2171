/*
 * Collects free-text feedback and submits it to the presenter from the toolbar's right-hand text
 * button. The presenter reports back through onFeedbackSent or onFeedbackFailed. Success shows a
 * toast and closes the screen. Failure shows a toast and leaves the screen open with the typed
 * text intact, so the user can try again.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.activity.presenter.FeedbackPresenter;
import com.draladex.wasee.ui.activity.view.FeedbackView;

public class WSFeedBackActy extends MvpActivity implements FeedbackView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private EditText feedBackInput;
    private FeedbackPresenter feedBackPresenter;

    @Override
    public BasePresenter createPresenter() {
        return createFeedBackPresenter();
    }

    public FeedbackPresenter createFeedBackPresenter() {
        feedBackPresenter = new FeedbackPresenter();
        return feedBackPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_feed_back;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.feed_back_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        // Passing this routes the button's clicks to dealClickAction under toolbar_right_text_btn.
        titleBar.setRightText(R.string.commit_text, this);
        titleBar.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_666));
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();
        feedBackInput = (EditText) findViewById(R.id.feed_back_et);
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()){
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_text_btn:
                // The text is sent as typed, untrimmed and possibly empty; any length or content
                // check is left to the presenter.
                feedBackPresenter.sendFeedback(feedBackInput.getText().toString());
                break;
        }
    }

    @Override
    public void onFeedbackSent() {
        ToastUtils.show(this, R.string.feed_back_success);
        // The screen closes only after a confirmed send.
        finish();
    }

    @Override
    public void onFeedbackFailed() {
        // The screen stays open so the entered text is kept for another attempt.
        ToastUtils.show(this, R.string.feed_back_failed);
    }
}
