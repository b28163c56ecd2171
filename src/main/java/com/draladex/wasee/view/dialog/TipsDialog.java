/*
 * Shows a full-width confirmation sheet with a message and two labelled buttons, and reports which
 * button was tapped. The constructor stores the three strings, loads the slide animations, and
 * inflates the layout, filling the texts in once. Callers may register a ConfirmListener and a
 * CancelListener. onClick calls the matching one, if it is set, before dismissing. show and
 * dismiss play the enter and exit animations on the content view.
 */
package com.draladex.wasee.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.draladex.wasee.R;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private String name;
    private String confirmLabel;
    private String cancelLabel;
    private TextView nameText;
    private TextView confirmText;
    private TextView cancelText;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    private View contentView;
    private Context context;


    /**
     * context must be an Activity, because initViews casts it to one to read the display width.
     */
    public TipsDialog(Context context, String name,String confirmLabel,String cancelLabel) {
        super(context, R.style.transparentScrollFrameWindowStyle);
        this.context = context;
        this.name = name;
        this.confirmLabel = confirmLabel;
        this.cancelLabel = cancelLabel;
        initAnimations();
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.ws_dialog_tips, null);
        setContentView(contentView);

        // Views are looked up inside contentView, which was inflated with no parent just above.
        nameText = (TextView) contentView.findViewById(R.id.name);
        confirmText = (TextView) contentView.findViewById(R.id.confirm);
        cancelText = (TextView) contentView.findViewById(R.id.cancel);

        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        nameText.setText(name);
        confirmText.setText(confirmLabel);
        cancelText.setText(cancelLabel);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Matches the window width to the display width so the sheet spans the screen.
        p.width = display.getWidth();
        getWindow().setAttributes(p);

        // Touches on the content view that no child button consumes close the dialog. Returning
        // false does not consume the event.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    /**
     * Replaces the message after construction. The null check skips the update if no view with the
     * name id was found.
     */
    public void setName(String name) {
        if(nameText != null){
            nameText.setText(name);
        }
    }

    private void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        setCanceledOnTouchOutside(true);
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
     * Each button calls its listener first and then dismisses, so the callback runs while the
     * dialog is still showing. If no listener is set, the tap just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
                break;

            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Can be set or replaced at any time before a tap; passing null turns the callback off.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Single-method callback, so callers can pass an anonymous class.
     */
    public interface ConfirmListener{
        void onConfirm();
    }

    public interface CancelListener{
        void onCancel();
    }
}
