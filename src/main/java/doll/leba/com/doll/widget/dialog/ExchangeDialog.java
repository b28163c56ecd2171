/*
 * Shows a confirm/cancel dialog with a name, a title with an icon and an optional friend ID field.
 * The constructor shows or hides the field according to enableFriendId. Confirm calls the listener
 * before dismissing, so the listener can still read getFriendId(). Cancel dismisses without
 * telling the listener.
 */
package doll.leba.com.doll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import doll.leba.com.doll.R;

public class ExchangeDialog extends Dialog implements View.OnClickListener {

    private TextView nameView;
    private TextView titleView;
    private EditText friendIdInput;

    private ExchangeListener listener;

    public ExchangeDialog(Context context, int themeResId, boolean enableFriendId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_dialog_exchange, null);
        nameView = (TextView) view.findViewById(R.id.name);
        titleView = (TextView) view.findViewById(R.id.title);
        friendIdInput = (EditText) view.findViewById(R.id.friend_id_et);
        if (enableFriendId) {
            friendIdInput.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the field from the layout, so it takes no space.
            friendIdInput.setVisibility(View.GONE);
        }

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        setContentView(view);
    }

    public String getFriendId() {
        // Returns the typed text, or an empty string if nothing was typed, even when the field is
        // hidden.
        return friendIdInput.getText().toString();
    }

    public void setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    /**
     * 设置带图标
     */
    public void setTitleWithIcon(int id, String title) {
        if (titleView != null) {
            titleView.setText(title);
            // Puts the icon resource above the text; passing 0 as id shows no icon.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            // The listener runs before dismiss, while the input field still holds the user's text.
            if (listener != null) {
                listener.onConfirmClick();
            }
            dismiss();
        }
    }

    public void setListener(ExchangeListener listener) {
        this.listener = listener;
    }

    public interface ExchangeListener {
        void onConfirmClick();
    }
}
