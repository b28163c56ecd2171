/*
 * Runs a two-pane video call view: a full-area pane and a draggable small window, each showing an
 * AVChatSurfaceViewRenderer bound through AVChatManager to an account's local or remote stream.
 * Views are looked up lazily from rootView on the first call to onStateChanged, setSmallAccount or
 * setLargeAccount, so one of those must run before setSmallWindowVisible. setSmallAccount puts
 * smallRenderer in the large pane and setLargeAccount puts largeRenderer in the small window. A
 * tap on the small window swaps the two streams between the renderers and swaps the account
 * fields. Touches outside the small window go to the TouchCallback, and call-state changes toggle
 * the notification layout on the UI thread.
 */
package com.draladex.wasee.ui.activity.call;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draladex.wasee.R;
import com.draladex.wasee.utils.AppUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

public class FloatingVideoWindow {

    /**
     * Despite its name, setLargeAccount attaches this renderer to the small window; it is also the
     * one detached when the call enters VIDEO_NORMAL or VIDEO_FROM_IM.
     */
    private AVChatSurfaceViewRenderer largeRenderer;
    /**
     * Attached to the large pane by setSmallAccount; both renderers are created once in the
     * constructor and only moved between parents afterwards.
     */
    private AVChatSurfaceViewRenderer smallRenderer;

    private LinearLayout largeSizePreviewLayout;
    private FrameLayout smallSizePreviewLayout;
    private LinearLayout smallSizePreview;
    private ImageView smallSizePreviewCoverImg;

    private View touchZone; // 非子窗口区域，触摸事件交给回调处理

    private boolean initialized = false; // 视图是否已初始化
    /**
     * Accounts rendered by largeRenderer and smallRenderer respectively; a tap swaps them, and
     * does nothing unless both are set.
     */
    private String largeAccount;
    private String smallAccount;
    private boolean controlsVisible = true;
    /**
     * Drag bounds in pixels, created on the first real drag: 10dp on each side, 20dp at the top,
     * 70dp at the bottom.
     */
    private Rect screenMargin;
    private View notificationLayout;

    private Context context;
    private View rootView;
    private Handler mainHandler;
    private AvChatCallController host;
    private TouchCallback touchCallback;

    /**
     * Receives the raw DOWN, UP and MOVE events from the touch zone; any other action is dropped.
     */
    public interface TouchCallback {
        void onActionDown(MotionEvent event);

        void onActionUp(MotionEvent event);

        void onActionMove(MotionEvent event);
    }

    private View.OnTouchListener gestureListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchCallback.onActionDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    touchCallback.onActionUp(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchCallback.onActionMove(event);
                    break;
                default:
                    break;
            }
            // Returning true consumes DOWN, so this view keeps getting the MOVE and UP events of
            // the same gesture.
            return true;
        }
    };

    // 小窗口在屏幕内的拖动手势处理逻辑
    private View.OnTouchListener dragListener = new View.OnTouchListener() {

        // Raw screen coordinates of the DOWN event, compared with later events to tell a tap from
        // a drag.
        private int downX = 0;
        private int downY = 0;
        private int offsetX = 0;
        private int offsetY = 0; // 按下点到View边界的偏移量

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int xPos = (int) event.getRawX();
            int yPos = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = xPos;
                    downY = yPos;
                    int[] location = new int[2];
                    smallSizePreviewLayout.getLocationOnScreen(location);
                    // Offset of the finger from the window's top-left corner, kept so the window
                    // does not jump to put its corner under the finger.
                    offsetX = xPos - location[0];
                    offsetY = yPos - location[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 不滑动时不移动
                    if (Math.max(Math.abs(downX - xPos), Math.abs(downY - yPos)) < 10) {
                        // Movement under 10 px on both axes is ignored, so a tap never shifts the
                        // window.
                        return true;
                    }

                    if (screenMargin == null) { // 第一次拖动时初始化，拖动范围不超过屏幕四周边界
                        screenMargin = new Rect(ScreenUtil.dip2px(10), ScreenUtil.dip2px(20),
                                ScreenUtil.dip2px(10), ScreenUtil.dip2px(70));
                    }

                    // Clamps the new left edge to the range from screenMargin.left to screenWidth
                    // - width - screenMargin.right; e.g. at 3x density with screen width 1080,
                    // width 300, offsetX 100 and xPos 1000, 900 + 300 reaches 1080 - 30, so left
                    // becomes 1080 - 300 - 30 = 750.
                    int left = xPos - offsetX <= screenMargin.left ? screenMargin.left : // 左边界
                            xPos - offsetX + v.getWidth() >= ScreenUtil.screenWidth - screenMargin.right ?
                                    ScreenUtil.screenWidth - v.getWidth() - screenMargin.right : // 右边界
                                    xPos - offsetX; // 不越界时按正常参数做偏移

                    // Same clamp vertically, using the 20dp top and 70dp bottom margins against
                    // screenHeight.
                    int top = yPos - offsetY <= screenMargin.top ? screenMargin.top : // 上边界
                            yPos - offsetY + v.getHeight() >= ScreenUtil.screenHeight - screenMargin.bottom ?
                                    ScreenUtil.screenHeight - v.getHeight() - screenMargin.bottom : // 下边界
                                    yPos - offsetY; // 不越界时按正常参数做偏移

                    // 实时更新LayoutParams，使小窗始终跟随手势移动
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                    params.gravity = Gravity.NO_GRAVITY; // 去除gravity，按margin定位
                    params.leftMargin = left;
                    params.topMargin = top;
                    // setLayoutParams requests a new layout, which is what actually moves the
                    // window on screen.
                    v.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.max(Math.abs(downX - xPos), Math.abs(downY - yPos)) <= 5) { // 单击切换
                        // Only a release within 5 px swaps; a release 6 to 9 px away neither moved
                        // the window nor swaps. Streams are swapped before the fields because
                        // swapAccounts compares its first argument with largeAccount to pick
                        // renderers.
                        if (smallAccount != null && largeAccount != null) {
                            swapAccounts(largeAccount, smallAccount);

                            String tempAccount = smallAccount;
                            smallAccount = largeAccount;
                            largeAccount = tempAccount;

                            toggleControls();
                        }
                        break;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * context must be an Activity, since onStateChanged casts it to call runOnUiThread;
     * touchCallback must be non-null because gestureListener calls it without a check.
     */
    public FloatingVideoWindow(Context context, AvChatCallController host, View rootView, TouchCallback touchCallback) {
        this.context = context;
        this.host = host;
        this.rootView = rootView;
        mainHandler = new Handler(context.getMainLooper());
        largeRenderer = new AVChatSurfaceViewRenderer(context);
        smallRenderer = new AVChatSurfaceViewRenderer(context);
        this.touchCallback = touchCallback;
    }

    /**
     * Runs at most once; if rootView is null nothing is looked up, the view fields stay null and
     * the next call tries again.
     */
    private void initViews() {
        if (!initialized && rootView != null) {
            touchZone = rootView.findViewById(R.id.touch_zone);
            touchZone.setOnTouchListener(gestureListener);

            smallSizePreviewLayout = (FrameLayout) rootView.findViewById(R.id.small_size_preview_layout);
            smallSizePreview = (LinearLayout) rootView.findViewById(R.id.small_size_preview);
            smallSizePreviewCoverImg = (ImageView) rootView.findViewById(R.id.smallSizePreviewCoverImg);
            smallSizePreviewLayout.setOnTouchListener(dragListener);

            largeSizePreviewLayout = (LinearLayout) rootView.findViewById(R.id.large_size_preview);

            notificationLayout = rootView.findViewById(R.id.notificationLayout);

            initialized = true;
        }
    }

    /**
     * initViews and setRootVisible run on the caller's thread, while visibility changes are posted
     * with runOnUiThread; states not listed, such as VIDEO_MATCHSUCC and VIDEO_CONNECTING, change
     * nothing here but still make the root visible.
     */
    public void onStateChanged(CallState state) {
        initViews();

        switch (state) {
            case VIDEO_NORMAL:
            case VIDEO_FROM_IM:
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Detaches largeRenderer, which setLargeAccount placed in the small
                        // window, and the small window itself is then hidden.
                        if (largeRenderer.getParent() != null) {
                            ((ViewGroup) largeRenderer.getParent()).removeView(largeRenderer);
                        }

                        notificationLayout.setVisibility(View.GONE);
                        smallSizePreviewLayout.setVisibility(View.GONE);
                    }
                });
                break;
            case VIDEO_MATCHING:
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notificationLayout.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case VIDEO_MATCHFAILED:
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notificationLayout.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case VIDEO_CONNECTED:
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notificationLayout.setVisibility(View.GONE);
                    }
                });
        }

        setRootVisible(true);
    }

    /**
     * Uses the cached view without calling initViews, so a call that initialized the views must
     * come first.
     */
    public void setSmallWindowVisible(boolean isShow) {
        smallSizePreviewLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setSmallAccount(String account) {
        smallAccount = account;
        initViews();
        // TextUtils.equals accepts null on either side; a match renders the local camera,
        // otherwise the account's remote stream.
        if (TextUtils.equals(AppUtils.AppRuntimeState.getAccount(), account)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRenderer, false, 2);
        }
        // This account fills the large area: the own preview while idle, the peer in a call, where
        // setLargeAccount puts the own stream in the small window.
        attachToLargeLayout(smallRenderer);
    }

    public void setLargeAccount(String account) {
        largeAccount = account;
        initViews();
        // Shows the small window, binds the account's stream to largeRenderer, then raises the
        // small window above the large pane with bringToFront.
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
        if (AppUtils.AppRuntimeState.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRenderer, false, 2);
        }
        attachToSmallLayout(largeRenderer);
        smallSizePreviewLayout.bringToFront();
    }

    /**
     * A View can have only one parent, so any previous parent is removed first; addView would
     * otherwise throw IllegalStateException.
     */
    private void attachToLargeLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreviewLayout.addView(surfaceView);
        // false keeps this surface beneath the small window's surface, which attachToSmallLayout
        // marks as a media overlay.
        surfaceView.setZOrderMediaOverlay(false);
        // The notification is hidden here only when host reports VIDEO_NORMAL or VIDEO_CONNECTED.
        if (host.getCallState() == CallState.VIDEO_NORMAL || host.getCallState() == CallState.VIDEO_CONNECTED) {
            notificationLayout.setVisibility(View.GONE);
        }

    }

    private void attachToSmallLayout(SurfaceView surfaceView) {
        // Hides the cover image so the rendered video shows through.
        smallSizePreviewCoverImg.setVisibility(View.GONE);
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreview.addView(surfaceView);
        // true draws this surface above the large one, which is needed because both are
        // SurfaceViews.
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreview.setVisibility(View.VISIBLE);
    }

    /**
     * Flips controlsVisible and hides the notification and cover image; it only ever hides them.
     */
    private void toggleControls() {
        controlsVisible = !controlsVisible;
        notificationLayout.setVisibility(View.GONE);
        // 隐藏小屏上的遮盖图
        smallSizePreviewCoverImg.setVisibility(View.GONE);
    }

    private void setRootVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called with (largeAccount, smallAccount) before the fields swap: both streams are first
     * unbound by passing a null renderer, then each account is bound to the other renderer.
     */
    private void swapAccounts(String accountA, String accountB) {
        if (AppUtils.AppRuntimeState.getAccount().equals(accountA)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(accountA, null, false, 0);
        }

        if (AppUtils.AppRuntimeState.getAccount().equals(accountB)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(accountB, null, false, 0);
        }

        // 交换两个渲染视图
        AVChatSurfaceViewRenderer smallView;
        AVChatSurfaceViewRenderer largeView;

        // From the tap path accountA equals largeAccount, so the old large account moves to
        // smallRenderer in the large pane and the old small account to largeRenderer in the small
        // window; the renderers stay put and only the streams move.
        if (accountA.equals(largeAccount)) {
            smallView = smallRenderer;
            largeView = largeRenderer;
        } else {
            smallView = largeRenderer;
            largeView = smallRenderer;
        }

        if (AppUtils.AppRuntimeState.getAccount().equals(accountA)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallView, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(accountA, smallView, false, 2);
        }
        if (AppUtils.AppRuntimeState.getAccount().equals(accountB)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeView, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(accountB, largeView, false, 2);
        }
    }

}
