/*
 * Shows a catch result with cancel and confirm buttons and an automatic countdown. show() resets
 * the counter and starts a Timer that ticks once a second on its own thread. Each tick posts a
 * message to a handler bound to the thread that built the dialog. That handler writes the
 * remaining seconds into the confirm label and decrements the count. At zero it closes the dialog
 * and reports onCancel. Tapping either button stops the timer, dismisses the dialog and reports
 * onCancel or onPlay.
 */
package doll.leba.com.doll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import doll.leba.com.doll.R;

import java.util.Timer;
import java.util.TimerTask;

public class CatchResultDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;

    //倒计时开始点
    private final int initialCount = 6;
    /**
     * Seconds left; read on the timer thread and decremented in the handler.
     */
    private int remainingSeconds = initialCount;

    private CatchResultListener listener;

    public CatchResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_dialog_catch_result, null);
        titleView = (TextView) view.findViewById(R.id.title);
        messageView = (TextView) view.findViewById(R.id.message);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        confirmView = (TextView) view.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        confirmView.setEnabled(true);
        confirmView.setBackgroundColor(getContext().getResources().getColor(R.color.enable_color));
        setContentView(view);
    }

    public void setListener(CatchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Reset before the timer restarts, so each showing counts down from the full value.
        remainingSeconds = initialCount;
        // A countdown still running, as after the back key closed the dialog, ends here.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // What 1 means the count is still running and 0 means time is up. With
                // initialCount 6, the first six ticks label the button 6 down to 1, and the
                // seventh, about six seconds after show, sends 0.
                handler.sendEmptyMessage(remainingSeconds > 0 ? 1 : 0);
            }
        };
        // Zero delay fires the first tick at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setTitleWithIcon(int id, String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            // The countdown is stopped before dismissing, so no further ticks are scheduled once
            // the user has chosen.
            stopTimer();
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.confirm) {
            stopTimer();
            dismiss();
            if (listener != null) {
                listener.onPlay();
            }
        }
    }

    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // Setting a dismiss listener also stops any running countdown, so doing it after show()
        // ends the auto-close.
        stopTimer();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    confirmView.setText("再玩一次");

                    stopTimer();
                    dismiss();

                    if (listener != null) {
                        listener.onCancel();
                    }

                    break;
                case 1:
                    confirmView.setText(String.format(context.getString(R.string.play_one_more_time), remainingSeconds));
                    remainingSeconds--;
                    break;
            }

            return true;
        }
    });

    /**
     * Cancels and clears both timer and task, so a repeat call does nothing and show() can create
     * a fresh pair.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    /**
     * Only greys out confirm; the countdown keeps running and still closes the dialog at zero.
     */
    public void disableConfirm() {
        confirmView.setEnabled(false);
        Log.e("test", "按钮禁用时间: " + System.currentTimeMillis());
        confirmView.setBackgroundColor(getContext().getResources().getColor(R.color.unabled_color));
    }

    public interface CatchResultListener {
        void onPlay();
        void onCancel();
    }
}
