/*
 * Builds a Dialog around a circular progress layout: the constructor stores the message and cancel
 * flag, and onCreate inflates the layout, fills the message view and clears the window background,
 * so the text is applied only when the dialog is first created.
 */
package com.draladex.lib_uiframework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.draladex.lib_uiframework.R;

/**
 * A spinner with a message, shown while the user waits for work to finish.
 */
public class ProgressDialog extends Dialog {

    private final String message;

    public ProgressDialog(Context context, String message, boolean cancelable) {
        super(context);
        this.message = message;
        // Whether back press and outside touches dismiss the dialog is fixed here and passed
        // straight to Dialog.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_xprogressdialog_circle_progress);
        // A null or empty message leaves whatever text the layout already holds in the message
        // view.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.message)).setText(message);
        }
        // Transparent so only the layout's rounded box shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
