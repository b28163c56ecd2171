/*
 * A feedback dialog where the user marks one of four preset problem options, opens a help page, or
 * submits. Option taps go through onClick to highlightError, which leaves at most one option
 * marked. Submit shows a success toast and dismisses. The help entry starts SDKWebpageActivity,
 * passing a fixed page address in the web_url extra.
 */
package doll.leba.com.doll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import doll.leba.com.doll.R;
import doll.leba.com.doll.module.webpage.SDKWebpageActivity;

/**
 * 问题反馈弹窗
 */
public class FeedbackDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for the toast and for starting the help activity.
     */
    private Context context;
    private TextView errorOption1;
    private TextView errorOption2;
    private TextView errorOption3;
    private TextView errorOption4;

    public FeedbackDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.sdk_dialog_feedback, null);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);

        view.findViewById(R.id.common_error).setOnClickListener(this);

        errorOption1 = (TextView) view.findViewById(R.id.common_error_1);
        errorOption2 = (TextView) view.findViewById(R.id.common_error_2);
        errorOption3 = (TextView) view.findViewById(R.id.common_error_3);
        errorOption4 = (TextView) view.findViewById(R.id.common_error_4);
        errorOption1.setOnClickListener(this);
        errorOption2.setOnClickListener(this);
        errorOption3.setOnClickListener(this);
        errorOption4.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Every tap on the listed views arrives here and is dispatched by view id; ids not listed
        // are ignored.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.submit:
                // Submit only shows the toast and closes; the marked option is not read here.
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.common_error_1:
                highlightError(1);
                break;
            case R.id.common_error_2:
                highlightError(2);
                break;
            case R.id.common_error_3:
                highlightError(3);
                break;
            case R.id.common_error_4:
                highlightError(4);
                break;
            case R.id.common_error:
                // The dialog is not dismissed, so it is still there when the user comes back from
                // the help page.
                Intent intent = new Intent(context, SDKWebpageActivity.class);
                intent.putExtra("web_url", "http://www.help.example/WWJcommonProblem.html");
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Gives the chosen option the rect_shape_sel background and clears the other three, since
     * resource 0 removes a background. For example, index 3 marks only option 3, and an index
     * outside 1 to 4 clears all four.
     */
    private void highlightError(int index) {
        errorOption1.setBackgroundResource(index == 1 ? R.drawable.rect_shape_sel : 0);
        errorOption2.setBackgroundResource(index == 2 ? R.drawable.rect_shape_sel : 0);
        errorOption3.setBackgroundResource(index == 3 ? R.drawable.rect_shape_sel : 0);
        errorOption4.setBackgroundResource(index == 4 ? R.drawable.rect_shape_sel : 0);
    }
}
