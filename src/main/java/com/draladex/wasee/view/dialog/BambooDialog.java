/*
 * Shows a full-width panel with the user's bamboo count, the count that can still be earned today
 * and two invite reward texts, and opens a different activity from each of five tappable areas.
 * The constructor inflates the layout and wires the click listeners right away, casting the
 * context to Activity to size the window, so it needs an Activity. The invite texts reach their
 * views only in show(), so the setters take effect when called any time before show(). Enter and
 * exit animations play on the content view when the dialog shows and dismisses.
 */
package com.draladex.wasee.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.WSBambooRecorderActivity;
import com.draladex.wasee.ui.activity.WSExchangeBambooActy;
import com.draladex.wasee.ui.activity.WSGetAwardActy;
import com.draladex.wasee.ui.activity.WSInviteFriendsActy;
import com.draladex.wasee.ui.activity.WSWelfareActy;

public class BambooDialog extends Dialog implements View.OnClickListener {

    private Animation enterAnimation;
    private Animation exitAnimation;

    private TextView haveBambooTv;
    private ImageView issueImage;
    private TextView canGetBambooTv;
    private TextView inviteFriendsTv;
    private TextView beinviteTv;
    /**
     * Placeholder texts for the two invite views, replaced through the setters and written to the
     * views only when show() runs.
     */
    private String inviteFriendsText = "50";
    private String beinviteText = "50";

    private LinearLayout giftLl;
    private LinearLayout exchangeBambooLl;
    private LinearLayout inviteFriendsLl;
    private LinearLayout enterCodeLl;

    private Context context;
    private String bambooCount;
    private View contentView;

    /**
     * bambooCount is shown verbatim in the header and also forwarded to the welfare screen as the
     * "my_bamboo" extra.
     */
    public BambooDialog(@NonNull Context context, String bambooCount) {
        super(context, R.style.transparentScrollFrameWindowStyle);
        this.context = context;
        this.bambooCount = bambooCount;
        initAnimations();
        initViews();
        initData();
        initListeners();
    }

    public void setInviteFriendsText(String inviteFriendsText) {
        this.inviteFriendsText = inviteFriendsText;
    }

    public void setBeinviteText(String beinviteText) {
        this.beinviteText = beinviteText;
    }

    private void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        // Taps outside the dialog window cancel it.
        setCanceledOnTouchOutside(true);

    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The framework only accepts window feature requests before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(R.layout.dialog_get_bamboo, null);
        setContentView(contentView);
        haveBambooTv = (TextView) findViewById(R.id.have_bamboo_no_tv);
        issueImage = (ImageView) findViewById(R.id.issue_iv);
        canGetBambooTv = (TextView) findViewById(R.id.can_get_bamboo_no_tv);
        inviteFriendsTv = (TextView) findViewById(R.id.invite_friends);
        beinviteTv = (TextView) findViewById(R.id.beinvite_tv);

        giftLl = (LinearLayout) findViewById(R.id.gift_ll);
        exchangeBambooLl = (LinearLayout) findViewById(R.id.exchange_bamboo_ll);
        inviteFriendsLl = (LinearLayout) findViewById(R.id.invite_friends_ll);
        enterCodeLl = (LinearLayout) findViewById(R.id.enter_code_ll);
        haveBambooTv.setText(bambooCount);
        // The value is read from the "wasee" preference group; if it comes back null the view
        // shows "0", otherwise the stored string is shown as is.
        String canGetText = BaseApplication.getInstance().getPreference("wasee", "today_can_get_bamboo");
        canGetBambooTv.setText(canGetText==null?"0":canGetText);

        // The cast needs an Activity context; the window is stretched to the display's pixel width
        // so the panel spans the screen.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);

        // Fires for touches that reach the content view itself rather than a child that consumes
        // them; returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BambooDialog.this.dismiss();
                return false;
            }
        });

        issueImage.setOnClickListener(this);
        giftLl.setOnClickListener(this);
        exchangeBambooLl.setOnClickListener(this);
        inviteFriendsLl.setOnClickListener(this);
        enterCodeLl.setOnClickListener(this);

    }

    private void initData() {

    }

    private void initListeners() {

    }

    /**
     * The invite texts are written here rather than in the constructor, so values passed to the
     * setters after construction still appear; the enter animation starts once the window is
     * shown.
     */
    @Override
    public void show() {
        super.show();
        inviteFriendsTv.setText(inviteFriendsText);
        beinviteTv.setText(beinviteText);
        contentView.startAnimation(enterAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        contentView.startAnimation(exitAnimation);
    }

    /**
     * Each handled area starts its activity from the stored context and then dismisses the dialog;
     * only the gift area passes data, the bamboo count under "my_bamboo". Ids without a case do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.issue_iv:
                Intent intent = new Intent(context,WSBambooRecorderActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.gift_ll:
                Intent intentWel = new Intent(context,WSWelfareActy.class);
                intentWel.putExtra("my_bamboo",bambooCount);
                context.startActivity(intentWel);
                dismiss();
                break;
            case R.id.exchange_bamboo_ll:
                Intent intentExc = new Intent(context,WSExchangeBambooActy.class);
                context.startActivity(intentExc);
                dismiss();
                break;
            case R.id.invite_friends_ll:
                Intent intentInv = new Intent(context,WSInviteFriendsActy.class);
                context.startActivity(intentInv);
                dismiss();
                break;
            case R.id.enter_code_ll:
                Intent intentAwa = new Intent(context,WSGetAwardActy.class);
                context.startActivity(intentAwa);
                dismiss();
                break;
        }
    }

}
