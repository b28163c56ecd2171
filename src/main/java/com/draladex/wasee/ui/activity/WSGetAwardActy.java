/*
 * Lets the user enter an invite code to claim a reward. A text watcher makes the button look
 * enabled once the code is six or more characters long. A click repeats that length check and
 * sends the trimmed code to the presenter. On success the server's message is shown and a
 * ChatIntentHolder with mode 3 is posted on EventBus. That is the mode the bamboo exchange screen
 * reloads its balances on, so a claimed reward shows up there.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.cache.ChatIntentHolder;
import com.draladex.wasee.ui.activity.presenter.InviteRewardPresenter;
import com.draladex.wasee.ui.activity.view.CodeView;

import org.greenrobot.eventbus.EventBus;

public class WSGetAwardActy extends MvpActivity implements CodeView {
    private InviteRewardPresenter getAwardPresenter;

    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private EditText awardCodeInput;
    private TextView getAwardButton;

    @Override
    public BasePresenter createPresenter() {
        return createGetAwardPresenter();
    }

    public InviteRewardPresenter createGetAwardPresenter() {
        getAwardPresenter = new InviteRewardPresenter();
        return getAwardPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_get_award;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.get_award_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        awardCodeInput = (EditText) findViewById(R.id.get_award_et);
        getAwardButton = (TextView) findViewById(R.id.get_award_btn);
        awardCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the background changes; the button stays clickable. Example: five
                // characters selects the disabled-looking drawable, and a sixth switches to the
                // enabled one.
                if (editable.length() >= 6) {
                    getAwardButton.setBackgroundResource(R.drawable.selector_btn_no_border_orange);
                } else {
                    getAwardButton.setBackgroundResource(R.drawable.selector_btn_no_border_orange_dis);
                }
            }
        });
        // Registers the activity as listener so the button's clicks reach dealClickAction.
        getAwardButton.setOnClickListener(this);
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.get_award_btn:
                // Repeats the watcher's threshold, so a click with fewer than six characters does
                // nothing and shows no message.
                if (awardCodeInput.getText().toString().length() >= 6) {
                    getAwardPresenter.claimInviteReward(awardCodeInput.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onRewardClaimed(String message) {
        ToastUtils.show(this, message);
        // Mode 3 tells any registered subscriber, such as an open bamboo exchange screen, to
        // reload its balances.
        EventBus.getDefault().post(new ChatIntentHolder(3));
    }

    @Override
    public void onClaimFailed() {

    }
}
