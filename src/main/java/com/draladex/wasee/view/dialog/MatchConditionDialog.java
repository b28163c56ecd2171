/*
 * Lets the user pick a match filter of none, boy or girl, saving the choice as a string code in
 * the "wasee" preference group under "match_condition_sex". At construction the stored code
 * decides which of the three icons gets the selected drawable. Each row click repaints the icons
 * through updateSexIcons, updates the code and saves it immediately, so no confirm step exists.
 * The constructor casts the context to Activity to size the window, and the shared animations play
 * in show() and dismiss().
 */
package com.draladex.wasee.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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

import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;

public class MatchConditionDialog extends Dialog implements View.OnClickListener {

    private Animation enterAnimation;
    private Animation exitAnimation;

    private LinearLayout noConditionLl;
    private LinearLayout girlConditionLl;
    private LinearLayout boyConditionLl;

    private ImageView noConditionIv;
    private ImageView girlConditionIv;
    private ImageView boyConditionIv;

    // "0" = no condition, "1" = boy, "2" = girl
    private String selectedSex = "0";

    private Context context;
    private View contentView;

    public MatchConditionDialog(@NonNull Context context) {
        super(context, R.style.transparentScrollFrameWindowStyle);
        this.context = context;
        initAnimations();
        initViews();
        initData();
        initListeners();
    }

    private void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        // Taps outside the window cancel the dialog.
        setCanceledOnTouchOutside(true);

    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Has to precede setContentView, as feature requests after content is set are rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(R.layout.dialog_match_condition, null);
        setContentView(contentView);

        noConditionLl = (LinearLayout) findViewById(R.id.no_condition_ll);
        noConditionIv = (ImageView) findViewById(R.id.no_condition_iv);
        girlConditionLl = (LinearLayout) findViewById(R.id.girl_condition_ll);
        girlConditionIv = (ImageView) findViewById(R.id.girl_condition_iv);
        boyConditionLl = (LinearLayout) findViewById(R.id.boy_condition_ll);
        boyConditionIv = (ImageView) findViewById(R.id.boy_condition_iv);

        // The stored value replaces the "0" default. Null, empty or "0" highlights the
        // no-condition icon. An unknown code such as "3" matches neither inner branch, so no icon
        // is repainted and the layout's own images remain.
        selectedSex = BaseApplication.getInstance().getPreference("wasee", "match_condition_sex");
        if (!TextUtils.isEmpty(selectedSex) && !selectedSex.equals("0")){
            if (selectedSex.equals("1")){
                updateSexIcons(boyConditionIv,noConditionIv,girlConditionIv);
            } else if (selectedSex.equals("2")){
                updateSexIcons(girlConditionIv,noConditionIv,boyConditionIv);
            }
        } else {
            updateSexIcons(noConditionIv,girlConditionIv,boyConditionIv);
        }

        // Needs an Activity context; the window takes the display's pixel width.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);

        // Touches that reach the content view itself dismiss the dialog; returning false leaves
        // the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MatchConditionDialog.this.dismiss();
                return false;
            }
        });

        noConditionLl.setOnClickListener(this);
        girlConditionLl.setOnClickListener(this);
        boyConditionLl.setOnClickListener(this);

    }

    private void initData() {

    }

    private void initListeners() {


    }

    @Override
    public void show() {
        super.show();
        contentView.startAnimation(enterAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        contentView.startAnimation(exitAnimation);
    }

    /**
     * The codes do not follow the row order: girl saves "2" and boy saves "1". The preference
     * write after the switch runs on every call, and only the three rows are registered, so each
     * save follows one of the cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_condition_ll:
                updateSexIcons(noConditionIv,girlConditionIv,boyConditionIv);
                selectedSex = "0";
                break;
            case R.id.girl_condition_ll:
                updateSexIcons(girlConditionIv,noConditionIv,boyConditionIv);
                selectedSex = "2";
                break;
            case R.id.boy_condition_ll:
                updateSexIcons(boyConditionIv,noConditionIv,girlConditionIv);
                selectedSex = "1";
                break;
        }
        BaseApplication.getInstance().savePreference("wasee", "match_condition_sex", selectedSex);
    }

    /**
     * The first argument gets the selected drawable and the other two get the normal one, so the
     * order of the last two does not matter.
     */
    public void updateSexIcons(ImageView selectedImg, ImageView unselectedImgFir, ImageView unselectedImgSec){

        selectedImg.setImageResource(R.drawable.ico_match_condition_sel_select);
        unselectedImgFir.setImageResource(R.drawable.ico_match_condition_sel_normal);
        unselectedImgSec.setImageResource(R.drawable.ico_match_condition_sel_normal);

    }

}
