/*
 * Presents a full-width picker with a camera row, a local row and a cancel button, forwarding the
 * two choices to caller-supplied callbacks. Cancel only dismisses; picking leaves the dialog open,
 * so the callbacks decide whether to close it. The constructor builds the views immediately and
 * casts the context to Activity to size the window. The shared enter and exit animations run on
 * the content view in show() and dismiss().
 */
package com.draladex.wasee.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.draladex.wasee.R;

public class ChooseHeadPicDialog extends Dialog implements View.OnClickListener {

    private Animation enterAnimation;
    private Animation exitAnimation;

    private TextView titleTv;
    private TextView takeFromCameraBtn;
    private TextView takeFromLocalBtn;
    private TextView cancelBtn;

    private Context context;
    private View contentView;
    private OnLocalPickListener localListener;
    private OnCameraPickListener cameraListener;

    public ChooseHeadPicDialog(@NonNull Context context) {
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
        // Must come before setContentView, as the framework refuses feature requests once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(R.layout.dialog_choose_head_pic, null);
        setContentView(contentView);

        takeFromCameraBtn = (TextView)findViewById(R.id.take_from_camaro_btn);
        takeFromLocalBtn = (TextView)findViewById(R.id.take_from_local_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);

        // Needs an Activity context; the width is set to the display's pixel width.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        // Touches that reach the content view rather than a consuming child dismiss the dialog;
        // returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChooseHeadPicDialog.this.dismiss();
                return false;
            }
        });
        takeFromCameraBtn.setOnClickListener(this);
        takeFromLocalBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // The title is registered as a click target, but onClick has no case for its id, so
        // tapping it changes nothing.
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
     * The camera and local cases call their listener and keep the dialog open; only cancel closes
     * it here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.take_from_camaro_btn:
                cameraListener.onCameraPick();
                break;
            case R.id.take_from_local_btn:
                localListener.onLocalPick();
                break;
        }
    }

    public void setCameraListener(OnCameraPickListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setLocalListener(OnLocalPickListener localListener) {
        this.localListener = localListener;
    }

    /**
     * Invoked when the camera row is tapped; set through setCameraListener.
     */
    public interface OnCameraPickListener {
        void onCameraPick();
    }

    /**
     * Invoked when the local row is tapped; set through setLocalListener.
     */
    public interface OnLocalPickListener {
        void onLocalPick();
    }
}
