/*
 * Shows an invite code inside a formatted sentence and offers a bottom-sheet share menu. initViews
 * builds the styled code text and the sheet once, and it registers the activity as the click
 * listener for the invite button and each sheet option. onClick then routes those clicks: the
 * invite button opens the sheet, cancel closes it, and each share option closes it and shows a
 * toast with that option's label. The data step reports success at once because nothing is loaded.
 */
package doll.leba.com.doll.module.invite_friend;

import android.graphics.Typeface;
import android.support.design.widget.BottomSheetDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import doll.leba.com.doll.R;
import doll.leba.com.doll.base.BaseActivity;

public class InviteFriendActivity extends BaseActivity {
    private TextView codeTv;
    /**
     * Created once in initViews with the inflated share layout as its content. onClick shows and
     * dismisses this single instance, so initViews must run before any click arrives.
     */
    private BottomSheetDialog dialog;

    @Override
    protected void requestData() {
        // nothing to fetch: the screen shows the user's code at once
        mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS_CODE);
    }

    @Override
    protected void init() {
        initViews();
    }

    protected void initViews() {
        setTitle(getString(R.string.yqhy));

        codeTv = findViewById(R.id.invite_code);
        codeTv.setText(getCodeString("37619560"));

        findViewById(R.id.invite_friends).setOnClickListener(this);

        dialog = new BottomSheetDialog(this);

        // Inflated with no parent because the dialog, not a view group, hosts this view.
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_fenxiang, null);
        shareView.findViewById(R.id.cancel).setOnClickListener(this);
        shareView.findViewById(R.id.wechat_share).setOnClickListener(this);
        shareView.findViewById(R.id.friends).setOnClickListener(this);
        shareView.findViewById(R.id.qq_friends).setOnClickListener(this);
        shareView.findViewById(R.id.qqspae).setOnClickListener(this);

        dialog.setContentView(shareView);
    }

    /**
     * Styles the code inside the invite_code format string. The fixed offsets assume exactly six
     * characters come before the placeholder, so for the eight-character code the span covers
     * indexes 6 to 14. Colour, 1.38x size and bold all share that range.
     */
    private SpannableString getCodeString(String code){
        SpannableString spannableString = new SpannableString(String.format(getString(R.string.invite_code), code));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_333)),6, 6 + code.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.38f),6, 6 + code.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),6, 6 + code.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sdk_activity_invite_friend;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invite_friends){
            dialog.show();
        } else if (v.getId() == R.id.cancel){
            dialog.dismiss();
        } else if (v.getId() == R.id.wechat_share){
            dialog.dismiss();
            showToast("微信");
        } else if (v.getId() == R.id.friends){
            dialog.dismiss();
            showToast("朋友圈");
        } else if (v.getId() == R.id.qqspae){
            dialog.dismiss();
            showToast("QQ空间");
        } else if (v.getId() == R.id.qq_friends){
            dialog.dismiss();
            showToast("QQ好友");
        }
    }
}
