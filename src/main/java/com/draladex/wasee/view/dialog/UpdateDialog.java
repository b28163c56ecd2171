/*
 * Shows an update prompt that cannot be cancelled. Its one button opens the AppInfo file path
 * through AppUtils.openUrl. The constructor runs in order: window animation, layout, outside touch
 * disabled, view lookup, listener binding, then fixed texts. Each step relies on the views set up
 * before it. The back key is swallowed, which leaves the button as the dialog's own way to close.
 */
package com.draladex.wasee.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.draladex.lib_uiframework.util.RepeatClickUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AppInfo;
import com.draladex.wasee.utils.AppUtils;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView versionText;
    private TextView updateInfoText;
    private TextView goUpdateBtn;
    private View contentView;
    private AppInfo appInfo;
    private Context context;

    public UpdateDialog(Context context,AppInfo appInfo) {
        super(context, R.style.LoginDialog);
        this.context = context;
        this.appInfo = appInfo;
        // The animation is set as a window style rather than started on the content view.
        getWindow().setWindowAnimations(R.style.AnimBottom);
        contentView = View.inflate(getContext(), R.layout.update_dialog, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        bindViews();
        bindListeners();
        fillTexts();
    }

    private void bindViews() {
        versionText = (TextView) contentView.findViewById(R.id.version);
        updateInfoText = (TextView) contentView.findViewById(R.id.update_info);
        goUpdateBtn = (TextView) contentView.findViewById(R.id.go_update);
    }

    private void bindListeners() {
        goUpdateBtn.setOnClickListener(this);
    }

    /**
     * Both texts are fixed strings; appInfo is used only for its file path.
     */
    private void fillTexts() {
        versionText.setText("此版本需要更新");
        updateInfoText.setText("修复了已知bug");
    }

    @Override
    public void onClick(View v) {
        // Taps that RepeatClickUtils.isRepeatClick reports as repeats are dropped before the
        // switch.
        if (RepeatClickUtils.isRepeatClick(context)) return;
        switch (v.getId()) {
            case R.id.go_update:
                AppUtils.openUrl(context,appInfo.getFilePath());
                dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 不返回
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
