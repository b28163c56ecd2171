/*
 * Shows a fixed-size report dialog with four preset reason rows filled from a list, a free-text
 * field, and close and submit buttons. Tapping a row records its number and highlights only that
 * row. Submit prefers typed text over the chosen row's label and passes the result to the listener
 * if one is set. It dismisses either way. The window size is set in show(), so it applies to every
 * showing.
 */
package com.draladex.wasee.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.lib_uiframework.utils.DisplayUtil;
import com.draladex.wasee.R;

import java.util.List;

/**
 * 举报对话框
 */
public class ReportDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView error1Tv;
    private TextView error2Tv;
    private TextView error3Tv;
    private TextView error4Tv;
    private EditText errorInfoEt;
    /**
     * Optional: without it, submit simply dismisses the dialog.
     */
    private OnReportSubmitListener listener;

    /**
     * One-based row number; starting at 1 means submitting without tapping a row sends the first
     * row's label, even though no row is highlighted until one is tapped.
     */
    private int selectedReason = 1;
    /**
     * Never reaches the listener as is: submit always reassigns it, either from typed text or from
     * the label of the row selectedReason names, which only ever holds 1 to 4.
     */
    private String reason = "性别虚假";


    /**
     * The first four entries label the rows. A shorter list leaves the remaining rows blank but
     * still selectable. Entries past four are ignored. The submitted text is the chosen row's
     * label.
     */
    public ReportDialog(Activity activity, List<String> errorReasons) {
        super(activity, R.style.dialog);
        this.activity = activity;
        // Views are looked up on the inflated view directly because content is only attached to
        // the dialog at the end of the constructor.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_report, null);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        error1Tv = (TextView) view.findViewById(R.id.common_error_1);
        error2Tv = (TextView) view.findViewById(R.id.common_error_2);
        error3Tv = (TextView) view.findViewById(R.id.common_error_3);
        error4Tv = (TextView) view.findViewById(R.id.common_error_4);
        errorInfoEt = (EditText) view.findViewById(R.id.error_infor);

        error1Tv.setText(errorReasons.size()<1?"":errorReasons.get(0));
        error2Tv.setText(errorReasons.size()<2?"":errorReasons.get(1));
        error3Tv.setText(errorReasons.size()<3?"":errorReasons.get(2));
        error4Tv.setText(errorReasons.size()<4?"":errorReasons.get(3));

        error1Tv.setOnClickListener(this);
        error2Tv.setOnClickListener(this);
        error3Tv.setOnClickListener(this);
        error4Tv.setOnClickListener(this);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(OnReportSubmitListener onReportSubmitListener) {
        this.listener = onReportSubmitListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.close) {
            dismiss();

        } else if (id == R.id.submit) {
            if (listener != null) {
                // TextUtils.isEmpty checks only for zero length, so typing "  " sends two spaces
                // as the reason instead of the row label.
                if (TextUtils.isEmpty(errorInfoEt.getText().toString())){
                    switch (selectedReason){
                        case 1:
                            reason = error1Tv.getText().toString();
                            break;
                        case 2:
                            reason = error2Tv.getText().toString();
                            break;
                        case 3:
                            reason = error3Tv.getText().toString();
                            break;
                        case 4:
                            reason = error4Tv.getText().toString();
                            break;
                    }
                }else {
                    reason = errorInfoEt.getText().toString();
                }
                listener.onSubmit(reason);
            }
            // Runs whether or not a listener was set, so submit always closes the dialog.
            dismiss();

        } else if (id == R.id.common_error_1) {
            highlightReason(1);

        } else if (id == R.id.common_error_2) {
            highlightReason(2);

        } else if (id == R.id.common_error_3) {
            highlightReason(3);

        } else if (id == R.id.common_error_4) {
            highlightReason(4);

        }
    }

    /**
     * The parameter shadows the reason field and holds a row number from 1 to 4. Passing 0 to
     * setBackgroundResource clears the other rows' backgrounds, so exactly one row stays orange.
     */
    private void highlightReason(int reason) {
        selectedReason = reason;
        error1Tv.setBackgroundResource(reason == 1 ? R.drawable.bg_round_all_orange : 0);
        error2Tv.setBackgroundResource(reason == 2 ? R.drawable.bg_round_all_orange : 0);
        error3Tv.setBackgroundResource(reason == 3 ? R.drawable.bg_round_all_orange : 0);
        error4Tv.setBackgroundResource(reason == 4 ? R.drawable.bg_round_all_orange : 0);
    }

    @Override
    public void show() {
        super.show();
        Window win = getWindow();
        activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = win.getAttributes();
        // Height 370 dp and width 270 dp are converted to pixels for the current display and
        // applied to the window each time the dialog is shown.
        p.height = DisplayUtil.dpToPx(activity, 370);
        p.width = DisplayUtil.dpToPx(activity, 270);
        win.setAttributes(p);
    }

    /**
     * Receives either the typed text or the chosen row's label when submit is tapped.
     */
    public interface OnReportSubmitListener {
        void onSubmit(String errorReason);
    }
}
