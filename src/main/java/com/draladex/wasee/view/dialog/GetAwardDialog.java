/*
 * Shows a full-width dialog for entering a code, restyling its submit button as the user types and
 * passing the entered text to a listener on tap. A text watcher swaps the button between
 * enabled-looking and disabled-looking drawables at six characters. That styling is only visual:
 * onClick forwards the text whatever its length and leaves the dialog open. The constructor builds
 * everything at once and casts the context to Activity to size the window, and the shared enter
 * and exit animations play in show() and dismiss().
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.wasee.R;

public class GetAwardDialog extends Dialog implements View.OnClickListener {

    private Animation enterAnimation;
    private Animation exitAnimation;

    private TextView awardBtn;
    private TextView titleTv;
    private EditText awardEt;

    private Context context;
    private View contentView;
    private OnAwardSubmitListener listener;

    public GetAwardDialog(@NonNull Context context) {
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
        // Has to precede setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(R.layout.dialog_enter_invite_no, null);
        setContentView(contentView);

        titleTv = (TextView)findViewById(R.id.title_tv);
        awardEt = (EditText) findViewById(R.id.get_award_et);
        awardBtn = (TextView) findViewById(R.id.get_award_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);

        // Requires an Activity context; the window width becomes the display's pixel width.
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
                GetAwardDialog.this.dismiss();
                return false;
            }
        });
        awardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is the threshold: "12345" keeps the disabled drawable, "123456"
                // switches to the enabled one, and deleting back to five reverts it.
                if (s.length() >= 6){
                    awardBtn.setBackgroundResource(R.drawable.selector_btn_no_border_orange);
                } else {
                    awardBtn.setBackgroundResource(R.drawable.selector_btn_no_border_orange_dis);
                }
            }
        });
        awardBtn.setOnClickListener(this);
        // The title is given the click listener, but onClick only handles the submit button, so
        // title taps do nothing.
        titleTv.setOnClickListener(this);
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
     * Submit hands the raw text to the listener with no trimming or length check, and the dialog
     * stays open afterward.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_award_btn:
                listener.onSubmit(awardEt.getText().toString());
                break;
        }
    }

    public void setListener(OnAwardSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the text typed into the code field when the submit button is tapped.
     */
    public interface OnAwardSubmitListener {

        void onSubmit(String code);

    }
}
