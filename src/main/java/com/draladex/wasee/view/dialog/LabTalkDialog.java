/*
 * Shows a full-width text-entry dialog with cancel and commit buttons, forwarding non-empty text
 * to a listener on commit. A text watcher switches the commit button's drawable depending on
 * whether the field holds any characters. Commit does not close the dialog; cancel does. Unlike
 * its sibling dialogs, outside taps are turned off after setup and no touch listener dismisses on
 * content touches. The constructor casts the context to Activity to size the window.
 */
package com.draladex.wasee.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.wasee.R;

public class LabTalkDialog extends Dialog implements View.OnClickListener {

    private Animation enterAnimation;
    private Animation exitAnimation;

    private EditText talkEt;
    private TextView cancelBtn;
    private TextView titleTv;
    private TextView commitBtn;

    private Context context;
    private View contentView;
    private OnTalkSubmitListener listener;

    public LabTalkDialog(@NonNull Context context) {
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
        // Later overridden by the call in initViews, which runs after this method.
        setCanceledOnTouchOutside(true);

    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run before setContentView, because window features cannot be requested once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(R.layout.dialog_lab_talk, null);
        setContentView(contentView);
        titleTv = (TextView)findViewById(R.id.title_tv);
        talkEt = (EditText) findViewById(R.id.talk_et);
        cancelBtn = (TextView)findViewById(R.id.cancel_btn);
        commitBtn = (TextView)findViewById(R.id.commit_btn);

        // Needs an Activity context; stretches the window to the display's pixel width.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        // This runs after initAnimations enabled cancel-on-outside-touch, so the later false wins
        // and outside taps leave the dialog open.
        setCanceledOnTouchOutside(false);

        talkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character enables the look, whitespace included: a single space has length 1
                // and gets the enabled drawable.
                if (s.length()>0){
                    commitBtn.setBackgroundResource(R.drawable.selector_btn_no_border_orange);
                } else {
                    commitBtn.setBackgroundResource(R.drawable.selector_btn_no_border_orange_dis);
                }
            }
        });
        commitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                // An empty field makes commit do nothing; whitespace-only text is not empty and is
                // submitted. The dialog is not dismissed either way.
                if (!talkEt.getText().toString().equals("")){
                    listener.onSubmit(talkEt.getText().toString());
                }
                break;
        }
    }

    public void setListener(OnTalkSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the commit text, which is never the empty string.
     */
    public interface OnTalkSubmitListener {

        void onSubmit(String text);

    }
}
