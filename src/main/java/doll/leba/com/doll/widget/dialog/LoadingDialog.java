/*
 * A progress dialog with a custom circular layout and a message text, closable by the back key or
 * a tap outside.
 */
package doll.leba.com.doll.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import doll.leba.com.doll.R;

public class LoadingDialog extends AlertDialog {

    /**
     * The constructor always overwrites this default, even with null; onCreate then leaves the
     * layout's own text for a null or empty message.
     */
    private String message = "正在加载中...";

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, which runs when the dialog is first shown, so the message
        // is applied at that time.
        setContentView(R.layout.view_xprogressdialog_circle_progress);

        TextView tvMessage = (TextView) findViewById(R.id.message);
        if (tvMessage != null && !TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        Window window = getWindow();
        // A transparent window background hides the default dialog frame, leaving only the
        // layout's own look.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
    }
}
