/*
 * A title-less Dialog whose only content is a padded white TextView on a rounded drawable. The
 * window background is made transparent, so only that drawable shows. showToast shows it and posts
 * a dismiss on the main looper: 3.5 s for LENGTH_LONG and 2 s for any other value.
 */
package com.draladex.wasee.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.draladex.wasee.R;

/**
 * A toast-like box in the middle of the screen that closes itself. The duration is
 * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
public class ToastDialog extends Dialog {

    private final int duration;

    public ToastDialog(Context context, String text, int duration) {
        super(context);
        this.duration = duration;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(context);
        // 16 dp converted to pixels. Example: density 2.0 gives 32 px.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.dialog_round_bg);
        textView.setText(text);
        setContentView(textView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void showToast() {
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismissing when the dialog was already closed before the delay ran out.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }
}
