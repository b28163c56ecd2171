/*
 * EditText that reports the back key to a registered listener before the input method handles it,
 * then lets normal back handling go on.
 */
package doll.leba.com.doll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class BackEditText extends EditText{

	public interface OnBackListener {
		void back(TextView tv);
	}

	private OnBackListener listener;

	public BackEditText(Context context) {
		super(context);
	}

	public BackEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBackListener(OnBackListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// The key action is not checked, so the listener runs for both the press and the release
		// of back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listener != null) {
				listener.back(this);
			}
		}
		return false;
	}
}
