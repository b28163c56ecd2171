/*
 * Shows the app's about page. The base activity inflates the layout named by
 * provideLayoutResourceID, and initializeViewsAndData styles a white toolbar with a back arrow and
 * fills the version line from the package manager. dealClickAction closes the page when that arrow
 * is tapped.
 */
package com.draladex.wasee.ui.activity;

import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;

/**
 * About the app: its name and version, opened from the settings.
 */
public class WSAboutActy extends BaseToolbarActivity {

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_about;
    }

    @Override
    protected void initializeViewsAndData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.about_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        // Passing this as the listener sends the arrow's taps to dealClickAction, which matches
        // them by toolbar_left_image_btn.
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();
        // Starts empty so the about_version format below still gets an argument when the package
        // lookup throws.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version to show
        }
        ((TextView) findViewById(R.id.about_version_tv)).setText(getString(R.string.about_version, version));
    }

    @Override
    protected void dealClickAction(View view) {
        if (view.getId() == R.id.toolbar_left_image_btn) {
            finish();
        }
    }
}
