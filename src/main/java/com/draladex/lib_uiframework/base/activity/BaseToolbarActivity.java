/*
 * Gives every screen one fixed set-up order, one click entry point, status bar helpers and at most
 * one progress dialog at a time. The status bar methods are static so that fragments can call them
 * with their host activity.
 */
package com.draladex.lib_uiframework.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.draladex.lib_uiframework.util.ClickUtils;
import com.draladex.lib_uiframework.view.dialog.ProgressDialog;

/**
 * Base of every screen: shows the layout from provideLayoutResourceID, then lets the screen set
 * up its views in initializeViewsAndData. The activity is the click listener it hands to its
 * views; their clicks arrive in dealClickAction.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds only the dialog currently shown; it is null when none is showing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so window features requested here are applied before the
        // window is set up.
        beforeOnCreate();
        super.onCreate(savedInstanceState);
        setContentView(provideLayoutResourceID());
        // Runs after setContentView, so findViewById already finds the layout's views inside it.
        initializeViewsAndData();
    }

    /**
     * Runs before the window has content: the place for requestWindowFeature and window flags.
     */
    protected void beforeOnCreate() {
    }

    protected abstract int provideLayoutResourceID();

    protected abstract void initializeViewsAndData();

    protected abstract void dealClickAction(View v);

    @Override
    public void onClick(View v) {
        dealClickAction(v);
    }

    public Context getContext() {
        return this;
    }

    protected void setSomeOnClickListeners(View... views) {
        ClickUtils.setOnClickListeners(this, views);
    }

    public void startActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
    }

    protected void setStatusBarColor(int colorRes) {
        setStatusBarColor(this, colorRes);
    }

    /**
     * Dark status bar icons, for a light status bar colour.
     */
    protected void setStatusBarDarkMode() {
        setStatusBarDarkMode(this);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window does not draw the status bar background, and the colour
            // set next would not show. colorRes is a resource id, resolved to a colour value on
            // the next line.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void setStatusBarDarkMode(Activity activity) {
        // The light status bar flag exists only from API 23; older versions keep their default
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORs the flag into the current value, so flags already set on the decor view stay in
            // place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showInteractingProgressDialog(String message) {
        // Closes any dialog still open first, so repeated calls never stack dialogs and only the
        // newest one is held.
        dismissInteractingProgressDialog();
        progressDialog = new ProgressDialog(this, message, true);
        progressDialog.show();
    }

    public void dismissInteractingProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the old dialog is not kept and the next
        // show starts fresh.
        progressDialog = null;
    }
}
