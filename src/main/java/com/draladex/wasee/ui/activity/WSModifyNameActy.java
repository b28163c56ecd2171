/*
 * Lets the user edit their display name. The field is prefilled from the intent extra "name"
 * through presenter.showCurrentName, and the save button sends the typed text to
 * presenter.updateName. On success the cached user's name is updated, RESULT_OK is set and the
 * screen closes. On failure a toast is shown and the screen stays open.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.Presenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.activity.presenter.NamePresenter;
import com.draladex.wasee.ui.activity.view.NameView;

public class WSModifyNameActy extends MvpActivity implements NameView {

    private EditText nameEdit;
    private NamePresenter presenter;

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    @Override
    public Presenter createPresenter() {
        return initPresenter();
    }

    public NamePresenter initPresenter() {
        // The only place presenter is assigned; initializeViewsAndData depends on it having run.
        return presenter = new NamePresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_modify_name;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.modify_name_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));

        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        toolbarHelper.setRightText(R.string.save_text, this);
        toolbarHelper.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_333333));

        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        nameEdit = (EditText) findViewById(R.id.modify_name_et);
        // Must come after nameEdit is found, because the showCurrentName callback writes into it.
        presenter.showCurrentName();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_text_btn:
                // The text is sent exactly as typed, with no trimming or checks here.
                presenter.updateName(nameEdit.getText().toString());
                break;
        }
    }

    @Override
    public void showCurrentName() {
        // A missing extra leaves the field empty; the cursor is then moved to the end so typing
        // appends.
        nameEdit.setText(getIntent().getStringExtra("name"));
        nameEdit.setSelection(nameEdit.getText().length());
    }

    @Override
    public void onNameUpdated() {
        ToastUtils.show(this, R.string.modify_name_success);
        // The cached user is changed in place, so other readers of UserCache see the new name
        // without a reload; RESULT_OK tells the calling screen something changed.
        UserCache.getInstance().getUser().setName(nameEdit.getText().toString());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNameUpdateFailed() {
        // The screen stays open with the typed text kept, so saving can be retried.
        ToastUtils.show(this, R.string.modify_name_failed);
    }

    @Override
    public void showMessage(int stringId) {
        ToastUtils.show(this, stringId);
    }
}
