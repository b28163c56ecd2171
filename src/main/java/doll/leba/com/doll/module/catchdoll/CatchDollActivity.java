/*
 * Runs the claw-machine room screen: it plays the machine's live stream, shows the viewers,
 * displays chat and notice barrages, and lets the user pay for and play a round. requestData
 * configures the room through the inherited dollSDK, then fetches the room data that setViews
 * reads, so init must run after that fetch has filled roomData. Room traffic arrives through
 * GameListener callbacks and is moved to the UI thread with runOnUiThread or the inherited
 * mHandler, whose codes handleMsg reads. A round runs: start click, startGame response with a
 * grabId, direction and catch commands, catchResult, stopGame, then the result dialog.
 */
package doll.leba.com.doll.module.catchdoll;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.dollsdk.DollCommand;
import com.draladex.dollsdk.GameListener;
import com.draladex.dollsdk.ResultCallback;
import com.draladex.dollsdk.beans.BaseResp;
import com.draladex.dollsdk.beans.RoomConfigData;
import com.draladex.dollsdk.beans.RoomData;
import com.draladex.dollsdk.util.PrefsHelper;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.telteria.video.base.TelteriaVideoView;

import doll.leba.com.doll.R;
import doll.leba.com.doll.adapter.DanmuAdapter;
import doll.leba.com.doll.base.BaseActivity;
import doll.leba.com.doll.image.DimenUtil;
import doll.leba.com.doll.image.ImageLoader;
import doll.leba.com.doll.module.mymoney.MyMoneyActivity;
import doll.leba.com.doll.widget.BackEditText;
import doll.leba.com.doll.widget.dialog.CatchResultDialog;
import doll.leba.com.doll.widget.dialog.FeedbackDialog;
import doll.leba.com.doll.widget.image.LebaCircleImageView;
import doll.leba.com.doll.widget.image.LebaImageViewSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时尚抓娃娃游戏页面
 */
public class CatchDollActivity extends BaseActivity implements View.OnTouchListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Passed to dollManager.initDogView when a round starts, together with dogView and the stream
     * player.
     */
    private View loadingView;
    /**
     * Holds one avatar per viewer. Each avatar's view id is the viewer key parsed as an int, and
     * peopleChange uses that id to skip duplicates and to find entries to remove.
     */
    private LinearLayout watchLayout;

    public Button startGameBtn;
    private ImageView music;
    private ImageView barrage;
    private TextView userTv;
    private LebaCircleImageView userIv;
    private TextView myMoneyTv;
    private LebaImageViewSelector rechargeTv;
    private ImageView operUp;
    private ImageView operDown;
    private ImageView operLeft;
    private ImageView operRight;
    private LebaImageViewSelector catchDoll;
    private TextView timeTv;
    private RecyclerView userDanmuLv;
    private LebaImageViewSelector faDanmuBtn;
    private BackEditText danmuEt;
    private DanmakuView danmakuView;

    /**
     * Created in requestData and used from then on for the timer, keyboard, barrage view and
     * game-video helpers, so it must exist before setViews or any click handler runs.
     */
    private CatchDollManager dollManager;
    private DanmuAdapter danmuAdapter;
    /**
     * Raw JSON strings of type "0" chat messages, shared with danmuAdapter. A new item is appended
     * and then announced with notifyItemInserted at the last index.
     */
    private List<String> danmuList;

    /**
     * Two stream addresses from the room config. The revert button switches between them while no
     * round is running.
     */
    private String primaryUrl;
    private String secondUrl;
    /**
     * Id of the current round, returned by the startGame response. Every direction and catch
     * command carries it, and catchResult ignores results whose grabId does not match it. It stays
     * "" until a round has started.
     */
    private String grabId;
    private boolean isMusicOpen = true;
    private boolean isBarrageOpen = true;
    /**
     * Which of the two stream URLs the watch player is showing. It is read only by the revert
     * button.
     */
    private boolean isPrimary = true;
    /**
     * True from the start of a round until its result arrives. While it is set, the timer's -1
     * message sends an automatic catch and the back key asks for confirmation.
     */
    private boolean isGaming = false;
    /**
     * True while the round's game video (dogView) is in use, so the revert button rotates that
     * view instead of switching the watch stream.
     */
    private boolean isDog = false;
    private MediaPlayer musicPlayer;
    private String roomId;
    /**
     * Balance and round price are kept as integer strings and compared with Integer.parseInt. Both
     * are refreshed from gotoRoom and again after every stopGame. status must equal "open" for the
     * start button to be enabled.
     */
    private String myMoney;
    private String status;

    private TelteriaVideoView dogView;
    private PLVideoTextureView player;
    /**
     * A single dialog reused for every round result. Its onCancel returns to watching and its
     * onPlay starts another round.
     */
    private CatchResultDialog resultDialog;
    private String price;
    private RoomData roomData;

    @Override
    protected void init() {
        // Order matters: views are looked up first, then filled from room data and wired to
        // listeners; the music starts last.
        initViews();
        setViews();
        initEvents();
        initMusic();
        // Clears the round id so that no command can reuse an id left over from an earlier round.
        grabId = "";
    }

    private void initMusic() {
        // nextInt(10) gives 0 to 9, so the remainder is always 0 to 4. For example 7 % 5 = 2 picks
        // yinyue2, and the default branch is never taken.
        switch (new Random().nextInt(10) % 5) {
            case 0:
                musicPlayer = MediaPlayer.create(this, R.raw.yinyue);
                break;
            case 1:
                musicPlayer = MediaPlayer.create(this, R.raw.yinyue1);
                break;
            case 2:
                musicPlayer = MediaPlayer.create(this, R.raw.yinyue2);
                break;
            case 3:
                musicPlayer = MediaPlayer.create(this, R.raw.yinyue3);
                break;
            case 4:
                musicPlayer = MediaPlayer.create(this, R.raw.yinyue4);
                break;
            default:
                musicPlayer = MediaPlayer.create(this, R.raw.yinyue);
                break;
        }
        // The track loops until the user mutes it, onPause pauses it or onDestroy releases it.
        musicPlayer.setLooping(true);
        musicPlayer.start();
    }

    /**
     * 设置游戏中的用户信息
     * @param userName 用户名
     * @param userImg 用户头像
     */
    private void setGaUser(String userName, String userImg) {
        // A null player name means nobody is playing, so the local user's saved name and avatar
        // are shown with the idle label.
        if (userName == null) {
            userTv.setText(getCatchUserInfor(PrefsHelper.getInstance(this).getString("user_name", ""), "空闲中"));
            ImageLoader.loadImageDrawable(this, PrefsHelper.getInstance(this).getString("user_img", ""), userIv);
        } else {
            userTv.setText(getCatchUserInfor(userName, "正在抓取"));
            ImageLoader.loadImageDrawable(this, userImg, userIv);
        }
    }

    /**
     * Every id looked up here must exist in sdk_activity_catch_doll. watchLayout and danmakuView
     * are looked up separately in requestData.
     */
    protected void initViews() {
        setTitle("时尚抓娃娃");
        setRight(R.drawable.ico_watch_problem, null);
        music = (ImageView) findViewById(R.id.music_enable);
        barrage = (ImageView) findViewById(R.id.barrage_enable);
        userTv = (TextView) findViewById(R.id.catch_user);
        userIv = (LebaCircleImageView) findViewById(R.id.user_head);
        myMoneyTv = (TextView) findViewById(R.id.my_money);
        rechargeTv = (LebaImageViewSelector) findViewById(R.id.recharge);
        startGameBtn = (Button) findViewById(R.id.start_game);
        faDanmuBtn = (LebaImageViewSelector) findViewById(R.id.send_danmu);
        catchDoll = (LebaImageViewSelector) findViewById(R.id.catch_doll);
        timeTv = (TextView) findViewById(R.id.time);
        operUp = (ImageView) findViewById(R.id.oper_up);
        operDown = (ImageView) findViewById(R.id.oper_down);
        operLeft = (ImageView) findViewById(R.id.oper_left);
        operRight = (ImageView) findViewById(R.id.oper_right);
        userDanmuLv = (RecyclerView) findViewById(R.id.user_danmu);
        loadingView = findViewById(R.id.LoadingView);
        danmuEt = (BackEditText) findViewById(R.id.danmu_et);
        player = (PLVideoTextureView) findViewById(R.id.player_ui);
        dogView = (TelteriaVideoView) findViewById(R.id.dog_player_ui);
    }

    private void setViews() {
        // Shows who is playing right now, from the room data fetched by gotoRoom.
        setGaUser(roomData.getData().getGaname(), roomData.getData().getGaimg());
        myMoneyTv.setText(String.format(getString(R.string.my_money2), myMoney));
        startGameBtn.setText(String.format(getString(R.string.start_game), price));

        // Start is enabled only if the balance covers the price and the room status is exactly
        // "open". For example, balance "30", price "20" and status "open" enable it, and balance
        // "10" disables it. Both strings must parse as ints or this line throws.
        if (Integer.parseInt(myMoney) >= Integer.parseInt(price) && TextUtils.equals("open", status)) {
            startGameBtn.setEnabled(true);
        } else {
            startGameBtn.setEnabled(false);
        }
        List<RoomData.People> peps = roomData.getPeps();
        // Each viewer already in the room gets an avatar through the same path as a live "entered"
        // event (result "0").
        for(int i = 0; i < peps.size(); i ++) {
            peopleChange(peps.get(i).getKey(), peps.get(i).getImg(), "0");
        }

        resultDialog = new CatchResultDialog(this, R.style.MyDialog);
        // The listener decides what happens after a round result is shown: either back to watching
        // or straight into another round.
        resultDialog.setListener(new CatchResultDialog.CatchResultListener() {
            @Override
            public void onCancel() {
                // Returns to watching: the stream player is restarted with the primary URL,
                // dogView is hidden, the game controls are hidden, and the start, money, recharge
                // and viewer areas are shown again.
                isGaming = false;
                player.setVisibility(View.VISIBLE);
                initQiniuPlayer();
                dogView.setVisibility(View.GONE);
                dollManager.leaveRoom();
                timeTv.setText("");
                operLeft.setVisibility(View.GONE);
                operRight.setVisibility(View.GONE);
                operUp.setVisibility(View.GONE);
                operDown.setVisibility(View.GONE);
                catchDoll.setVisibility(View.GONE);
                faDanmuBtn.setVisibility(View.VISIBLE);
                startGameBtn.setVisibility(View.VISIBLE);
                myMoneyTv.setVisibility(View.VISIBLE);
                rechargeTv.setVisibility(View.VISIBLE);
                findViewById(R.id.catch_layout).setVisibility(View.VISIBLE);
                watchLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlay() {
                // Playing again skips the start button. It broadcasts result "1", re-enables the
                // controls and restarts the countdown; the startGame response only gives the new
                // round's grabId.
                isGaming = true;
                try {
                    JSONObject object = new JSONObject();
                    object.put("result", "1");
                    // Broadcasts "1" on channel 4, the same value the start button sends. Other
                    // clients treat it in handleMsg case 10 by disabling their start button.
                    dollSDK.sendRoomMessage(object.toString(), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                operUp.setEnabled(true);
                operDown.setEnabled(true);
                operLeft.setEnabled(true);
                operRight.setEnabled(true);
                catchDoll.setEnabled(true);

                dollManager.startTimer(mHandler);
                dollSDK.startGame(getApplicationContext(), getIntent().getStringExtra("lid"), new ResultCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp resp) {
                        grabId = resp.getInfo();
                    }

                    @Override
                    public void onFail(String msg) {}
                });
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        userDanmuLv.setLayoutManager(manager);
        danmuList = new ArrayList<>();
        danmuAdapter = new DanmuAdapter(this, danmuList);
        userDanmuLv.setAdapter(danmuAdapter);

        // Pressing back inside the chat box closes the input panel and keyboard without sending
        // anything.
        danmuEt.setBackListener(new BackEditText.OnBackListener() {
            @Override
            public void back(TextView view) {
                findViewById(R.id.danmu_layout).setVisibility(View.GONE);
                dollManager.hideSoftKeyboard();
            }
        });
        danmuEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME send action is handled. Other actions return false so the keyboard
                // keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Empty text only shows a toast. The panel stays open and the action still
                    // counts as handled.
                    if (TextUtils.isEmpty(danmuEt.getText().toString())) {
                        showToast("弹幕内容不能为空");
                    } else {
                        try {
                            JSONObject object = new JSONObject();
                            // Type "0" marks a user chat line. Receivers add it to the chat list
                            // rather than the scrolling barrage, which takes type "1".
                            object.put("type", "0");
                            object.put("name", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_name", ""));
                            object.put("msg", danmuEt.getText().toString());
                            object.put("img", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_img", ""));
                            loge("object.toString():  " + object.toString());
                            dollSDK.sendRoomMessage(object.toString(), 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The panel and keyboard close only after a send attempt, even if building
                        // the JSON failed.
                        findViewById(R.id.danmu_layout).setVisibility(View.GONE);
                        dollManager.hideSoftKeyboard();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        initQiniuPlayer();
    }

    /**
     * 观看的人信息
     * @param key
     * @param img
     * @param result 0 进入 1 离开
     */
    private void peopleChange(String key, String img, String result) {
        // Called from SDK callbacks as well as setViews, so the view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "0" adds an avatar for key unless a child with that id already exists. "1"
                // removes the first child with that id. Any other value is ignored. A non-numeric
                // key throws NumberFormatException inside the runnable.
                if ("0".equals(result)) {
                    if (watchLayout != null) {
                        int count = watchLayout.getChildCount();
                        for (int i = 0; i < count; i++) {
                            if (Integer.parseInt(key) == watchLayout.getChildAt(i).getId()) {
                                return;
                            }
                        }
                        LebaCircleImageView iv = new LebaCircleImageView(CatchDollActivity.this);
                        iv.setId(Integer.parseInt(key));
                        // The 30x30 pixel size is overwritten at once with 40dp square and a 10dp
                        // left margin.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
                        params.width = DimenUtil.dpToPx(CatchDollActivity.this, 40);
                        params.height = DimenUtil.dpToPx(CatchDollActivity.this, 40);
                        params.leftMargin = DimenUtil.dpToPx(CatchDollActivity.this, 10);
                        iv.setLayoutParams(params);
                        // An image load failure is caught so that the avatar is still added,
                        // without a picture.
                        try {
                            ImageLoader.loadImageDrawable(getApplicationContext(), img, iv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        watchLayout.addView(iv);
                    }
                } else if ("1".equals(result)) {
                    if (watchLayout != null) {
                        int count = watchLayout.getChildCount();
                        for (int i = 0; i < count; i++) {
                            if (Integer.parseInt(key) == watchLayout.getChildAt(i).getId()) {
                                watchLayout.removeViewAt(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {

    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
        // Returning true marks the error as handled by this listener. Only a log line is written.
        loge("Error happened, errorCode = " + errorCode);
        return true;
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {

    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {

    }

    protected void initEvents() {
        // Clicks go to onClick. The four arrows use touch instead, so that a press and its release
        // become separate commands.
        barrage.setOnClickListener(this);
        music.setOnClickListener(this);
        startGameBtn.setOnClickListener(this);
        faDanmuBtn.setOnClickListener(this);
        catchDoll.setOnClickListener(this);
        rechargeTv.setOnClickListener(this);
        findViewById(R.id.revert).setOnClickListener(this);

        operUp.setOnTouchListener(this);
        operDown.setOnTouchListener(this);
        operLeft.setOnTouchListener(this);
        operRight.setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN sends the arrow's direction and shows its pressed image. ACTION_UP or
        // ACTION_CANCEL sends RELEASE, whichever arrow it was, and restores the normal image. A
        // finger that slides off the arrow still ends with RELEASE through CANCEL.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.oper_left) {
                    dollSDK.sendCommand(grabId, DollCommand.LEFT);
                    operLeft.setImageResource(R.drawable.btn_operate_left_pre);
                } else if (v.getId() == R.id.oper_right) {
                    dollSDK.sendCommand(grabId, DollCommand.RIGHT);
                    operRight.setImageResource(R.drawable.btn_operate_right_pre);
                } else if (v.getId() == R.id.oper_up) {
                    dollSDK.sendCommand(grabId, DollCommand.UP);
                    operUp.setImageResource(R.drawable.btn_operate_up_pre);
                } else if (v.getId() == R.id.oper_down) {
                    dollSDK.sendCommand(grabId, DollCommand.DOWN);
                    operDown.setImageResource(R.drawable.btn_operate_down_pre);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dollSDK.sendCommand(grabId, DollCommand.RELEASE);
                if (v.getId() == R.id.oper_left) {
                    operLeft.setImageResource(R.drawable.btn_operate_left_nor);
                } else if (v.getId() == R.id.oper_right) {
                    operRight.setImageResource(R.drawable.btn_operate_right_nor);
                } else if (v.getId() == R.id.oper_up) {
                    operUp.setImageResource(R.drawable.btn_operate_up_nor);
                } else if (v.getId() == R.id.oper_down) {
                    operDown.setImageResource(R.drawable.btn_operate_down_nor);
                }
                break;
        }
        // Consuming every event keeps the UP and CANCEL events coming to this view.
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sdk_activity_catch_doll;
    }

    /**
     * Called from the startGame success callback after a non-empty grabId has arrived. It
     * announces the round and switches the screen into play mode.
     */
    private void startGame() {
        try {
            JSONObject json = new JSONObject();
            // Type "1" is a notice, so other clients show "started the game" in the scrolling
            // barrage.
            json.put("type", "1");
            json.put("img", PrefsHelper.getInstance(this).getString("user_img", ""));
            json.put("msg", PrefsHelper.getInstance(this).getString("user_name", "") + "开始了游戏!");
            dollSDK.sendRoomMessage(json.toString(), 2);

            // The same object is reused, so this channel 4 state message also carries the type and
            // msg fields. Others read result "2" as "someone is playing" and take name and img
            // from it.
            json.put("result", "2");
            json.put("img", PrefsHelper.getInstance(this).getString("user_img", ""));
            json.put("name", PrefsHelper.getInstance(this).getString("user_name", ""));
            dollSDK.sendRoomMessage(json.toString(), 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both flags are set before the UI switch, so a timer timeout or a back press from here on
        // is treated as in game.
        isGaming = true;
        isDog = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The game video replaces the watch stream, and the controls are made visible and
                // enabled, since an earlier catch may have disabled them.
                dollManager.initDogView(dogView, roomId, player, loadingView);
                operLeft.setVisibility(View.VISIBLE);
                operRight.setVisibility(View.VISIBLE);
                operUp.setVisibility(View.VISIBLE);
                operDown.setVisibility(View.VISIBLE);
                operUp.setEnabled(true);
                operDown.setEnabled(true);
                operLeft.setEnabled(true);
                operRight.setEnabled(true);
                catchDoll.setEnabled(true);
                faDanmuBtn.setVisibility(View.GONE);
                startGameBtn.setVisibility(View.GONE);
                myMoneyTv.setVisibility(View.GONE);
                rechargeTv.setVisibility(View.GONE);
                catchDoll.setVisibility(View.VISIBLE);
                findViewById(R.id.catch_layout).setVisibility(View.GONE);
                watchLayout.setVisibility(View.GONE);

                // The countdown starts only once the controls are usable.
                dollManager.startTimer(mHandler);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Start sends result "1" on channel 4 before the server answers, so other clients disable
        // their start button at once. On failure only a toast appears, through message 3.
        if(id ==  R.id.start_game) {
            try {
                JSONObject object = new JSONObject();
                object.put("result", "1");
                dollSDK.sendRoomMessage(object.toString(), 4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dollSDK.startGame(getApplicationContext(), getIntent().getStringExtra("lid"), new ResultCallback<BaseResp>() {
                @Override
                public void onSuccess(BaseResp resp) {
                    // Code 0 with a non-empty info counts as success. A zero code with an empty
                    // grabId is treated as a failure, because no command could be sent without it.
                    if(resp.getCode() == 0) {
                        // Every round gets its own grabId from the start response.
                        grabId = resp.getInfo();
                        if (TextUtils.isEmpty(grabId)) {
                            mHandler.sendEmptyMessage(3);
                            return;
                        } else {
                            startGame();
                        }
                    }else {
                        mHandler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onFail(String msg) {
                    loge("start game error: " + msg);
                    mHandler.sendEmptyMessage(3);
                }
            });

        } else if(id == R.id.catch_doll) {
            // Catching ends the player's input: the timer stops and every control is disabled
            // until the result dialog's onPlay enables them again.
            dollSDK.sendCommand(grabId, DollCommand.CATCH);
            dollManager.stopTimer();
            operUp.setEnabled(false);
            operDown.setEnabled(false);
            operLeft.setEnabled(false);
            operRight.setEnabled(false);
            catchDoll.setEnabled(false);

        } else if(id == R.id.toolbar_right) {
            // The dialog is shown before its window is resized, and then set to 270dp wide and
            // 320dp high.
            FeedbackDialog feedbackDialog = new FeedbackDialog(this, R.style.MyDialog);
            feedbackDialog.show();
            Window window = feedbackDialog.getWindow();
            getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = DimenUtil.dpToPx(this, 320);
            params.width = DimenUtil.dpToPx(this, 270);
            window.setAttributes(params);
        } else if(id == R.id.send_danmu) {
            // Opens the chat panel with an empty field and focus on it. showSoftInput is skipped
            // if the input method service cannot be obtained.
            findViewById(R.id.danmu_layout).setVisibility(View.VISIBLE);
            danmuEt.setText("");
            danmuEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(danmuEt, 0);
            }
        } else if(id == R.id.recharge) {
            Intent intent = new Intent(this, MyMoneyActivity.class);
            // Passes the current balance string to the recharge screen.
            intent.putExtra("money", myMoney);
            startActivity(intent);

        } else if(id == R.id.music_enable) {
            // Toggles the looping music and swaps the icon. onResume and onPause also start and
            // pause the same player.
            if (isMusicOpen) {
                isMusicOpen = false;
                musicPlayer.pause();
                music.setImageResource(R.drawable.ico_watch_volume_close);
            } else {
                isMusicOpen = true;
                musicPlayer.start();
                music.setImageResource(R.drawable.ico_watch_volume_open);
            }

        } else if(id == R.id.barrage_enable) {
            // Hides or shows both the chat list and the scrolling barrage. messageReceived also
            // checks isBarrageOpen before adding type "1" notices.
            if (isBarrageOpen) {
                isBarrageOpen = false;
                barrage.setImageResource(R.drawable.ico_watch_barrage_close);
                findViewById(R.id.user_danmu_layout).setVisibility(View.GONE);
                danmakuView.hide();
            } else {
                isBarrageOpen = true;
                barrage.setImageResource(R.drawable.ico_watch_barrage_open);
                findViewById(R.id.user_danmu_layout).setVisibility(View.VISIBLE);
                danmakuView.show();
            }
        } else if(id == R.id.revert) {
            // During a round the game video gets the rotation. Otherwise the watch player swaps
            // stream URLs and restarts: first press secondUrl, next primaryUrl, and so on.
            if (isDog) {
                dollManager.revertDogView(dogView);
            } else {
                if (isPrimary) {
                    isPrimary = false;
                    player.setVideoPath(secondUrl);
                    player.start();
                } else {
                    isPrimary = true;
                    player.setVideoPath(primaryUrl);
                    player.start();
                }
            }
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // -1 stops the timer and, if a round is running, sends the automatic catch and locks
            // the controls, the same as pressing catch.
            case -1:
                dollManager.stopTimer();
                if (isGaming) {
                    dollSDK.sendCommand(grabId, DollCommand.CATCH);
                    catchDoll.setEnabled(false);
                    operUp.setEnabled(false);
                    operDown.setEnabled(false);
                    operLeft.setEnabled(false);
                    operRight.setEnabled(false);
                }
                break;
            case 1:
                // Code 1 carries a ready-made text in msg.obj, which is shown as is in the time
                // view.
                timeTv.setText(msg.obj.toString());
                break;
            case 3:
                showToast("开始游戏失败");
                break;
            case 11:
                showToast("链接已断开，请退出房间重新进入");
                break;
            case 6:
                player.stopPlayback();
                break;
            case 10:
                // Code 10 is a room state change forwarded from gameStateChanged. "1" means
                // someone requested a round and disables start. "2" means someone is playing:
                // start is disabled, a replay from a visible result dialog is blocked, and the
                // player's name and image are shown. Any other value (the finished-round broadcast
                // sends "0") re-enables start and shows the local user as idle.
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getString("result").equals("1")) {
                        startGameBtn.setEnabled(false);

                    } else if (json.getString("result").equals("2")) {
                        if (resultDialog != null && resultDialog.isShowing()) {
                            resultDialog.disableConfirm();
                        }
                        startGameBtn.setEnabled(false);
                        userTv.setText(getCatchUserInfor(json.getString("name"), "正在抓取"));
                        ImageLoader.loadImage(this, json.getString("img"), userIv);
                    } else {
                        startGameBtn.setEnabled(true);
                        userTv.setText(getCatchUserInfor(PrefsHelper.getInstance(this).getString("user_name", ""), "空闲中"));
                        ImageLoader.loadImage(this, PrefsHelper.getInstance(this).getString("user_img", ""), userIv);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void requestData() {
        // dollManager and the views set up here are in place before the SDK connects, because its
        // callbacks use them.
        dollManager = new CatchDollManager(this);
        watchLayout = (LinearLayout) findViewById(R.id.watch_layout);
        danmakuView = (DanmakuView) findViewById(R.id.danmu);
        dollManager.initDanmakuView(danmakuView);
        price = getIntent().getStringExtra("price");
        dollSDK.configRoom(this, getIntent().getStringExtra("lid"), new GameListener() {
            @Override
            public void onConnect() {
                // On connect, a presence message (key, name, img, result "0" for entering) goes
                // out on channel 1. Its fields match those peopleChanged reads. A type "1" notice
                // on channel 2 follows.
                try {
                    JSONObject json = new JSONObject();
                    json.put("key", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_id", ""));
                    json.put("name", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_name", ""));
                    json.put("img", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_img", ""));
                    json.put("result", "0");
                    dollSDK.sendRoomMessage(json.toString(), 1);

                    JSONObject notice = new JSONObject();
                    notice.put("type", "1");
                    notice.put("msg", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_name", "") + "进入了房间");
                    notice.put("img", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_img", ""));
                    dollSDK.sendRoomMessage(notice.toString(), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectFail(String error) {
                loge("connect error: " + error);
                // Connection failures only surface as a toast through message 11.
                mHandler.sendEmptyMessage(11);
            }

            @Override
            public void catchResult(String s) {
                try {
                    loge("抓取结果,s: " + s + ", grabId: " + grabId);
                    JSONObject json = new JSONObject(s);
                    // The result's numeric grabId is turned into a string and compared with the
                    // current round id, so results for other players' rounds are ignored. For
                    // example, grabId 12345 in the JSON gives "12345", which must equal grabId
                    // exactly.
                    if (TextUtils.equals(grabId, json.getLong("grabId") + "")) {
                        // Result "0" is the success branch. Any other value is reported as a
                        // failed catch.
                        if (TextUtils.equals("0", json.getString("result"))) {
                            JSONObject notice = new JSONObject();
                            notice.put("type", "1");
                            notice.put("img", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_img", ""));
                            notice.put("msg", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_name", "") + "成功抓到了娃娃！恭喜恭喜");
                            dollSDK.sendRoomMessage(notice.toString(), 2);

                            // The dialog is updated on the UI thread because this callback comes
                            // from the SDK.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    resultDialog.setTitleWithIcon(R.drawable.img_operate_success, getString(R.string.catch_succ_title));
                                    resultDialog.setMessage(getString(R.string.catch_succ_message));
                                    resultDialog.show();
                                }
                            });

                        } else {
                            JSONObject notice = new JSONObject();
                            notice.put("type", "1");
                            notice.put("img", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_img", ""));
                            notice.put("msg", PrefsHelper.getInstance(CatchDollActivity.this).getString("user_name", "") + "失败了，再接再厉啊!");
                            dollSDK.sendRoomMessage(notice.toString(), 2);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    resultDialog.setTitleWithIcon(R.drawable.img_operate_failure, getString(R.string.catch_failure_title));
                                    resultDialog.setMessage(getString(R.string.catch_failure_message));
                                    resultDialog.show();
                                }
                            });
                        }

                        // Broadcasts "0" on channel 4 so that other clients see the room as idle
                        // again, then clears the round flags before stopGame is called.
                        JSONObject object = new JSONObject();
                        object.put("result", "0");
                        dollSDK.sendRoomMessage(object.toString(), 4);
                        isGaming = false;
                        isDog = false;

                        // stopGame reports the raw result string and returns the new balance
                        // (mycnt) and price (accnt) inside "data".
                        dollSDK.stopGame(CatchDollActivity.this, grabId, json.getString("result"), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject json = new JSONObject(s).getJSONObject("data");
                                    myMoney = json.getString("mycnt");
                                    price = json.getString("accnt");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            myMoneyTv.setText(String.format(getString(R.string.my_money2), myMoney));
                                            startGameBtn.setText(String.format(getString(R.string.start_game), price));
                                            // When the new balance no longer covers the price,
                                            // start and the dialog's replay button are both
                                            // disabled. For example, mycnt "10" and accnt "20"
                                            // disable both.
                                            if (Integer.parseInt(myMoney) < Integer.parseInt(price)) {
                                                startGameBtn.setEnabled(false);
                                                if (resultDialog != null && resultDialog.isShowing()) {
                                                    resultDialog.disableConfirm();
                                                }
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loge("stopGame s: " + s);
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void messageReceived(String s) {
                loge("收到消息： " + s);
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.has("type")) {
                        if (json.getString("type").equals("0")) {
                            // Type "0" chat lines go into the chat list, and the adapter is told
                            // about the new last row on the UI thread.
                            danmuList.add(s);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    danmuAdapter.notifyItemInserted(danmuList.size() - 1);
                                    userDanmuLv.smoothScrollToPosition(danmuList.size() - 1);
                                }
                            });
                        } else if (json.getString("type").equals("1") && isBarrageOpen) {
                            dollManager.addDanmaku(danmakuView, s);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void peopleChanged(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Needs key, img and result. A message missing any of them throws
                    // JSONException, which is caught, and no avatar changes.
                    peopleChange(json.getString("key"), json.getString("img"), json.getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void gameStateChanged(String s) {
                loge("接收时间: " + System.currentTimeMillis());
                loge("状态改变 json: " + s);
                // The raw JSON is passed to the handler as code 10, so the state is applied in
                // handleMsg.
                Message msg = new Message();
                msg.what = 10;
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }, new ResultCallback<RoomConfigData.Data>() {
            @Override
            public void onSuccess(RoomConfigData.Data data) {
                // Keeps the two stream URLs and the room id from the config. roomId is used later
                // by initDogView.
                primaryUrl = data.getVid();
                secondUrl = data.getVid1();
                roomId = data.getRid();

                dollSDK.gotoRoom(getApplicationContext(), getIntent().getStringExtra("lid"), new ResultCallback<RoomData>() {
                    @Override
                    public void onSuccess(RoomData data) {
                        roomData = data;
                        // Price, balance and status are copied only when the response holds data.
                        // The success code is sent either way, so setViews may later read fields
                        // that are still null.
                        if (roomData != null && roomData.getData() != null) {
                            RoomData.Data roomInfo = roomData.getData();

                            price = roomInfo.getAccnt();
                            myMoney = roomInfo.getMycnt();
                            status = roomInfo.getStas();
                        }
                        mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS_CODE);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Both the gotoRoom and configRoom failures post REQUEST_DATA_FAIL_CODE
                        // with the error text in obj.
                        Message message = mHandler.obtainMessage();
                        message.what = REQUEST_DATA_FAIL_CODE;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                Message message = mHandler.obtainMessage();
                message.what = REQUEST_DATA_FAIL_CODE;
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Builds "name\nstate" and colours and enlarges only the state part. For example, "abc" and a
     * three-character state give "abc\n" plus the state, with the spans from index 4 to 7. gaName
     * must not be null.
     */
    private SpannableString getCatchUserInfor(String gaName, String state) {
        int gaNameSize = gaName.length();
        int stateSize = state.length();
        SpannableString spannableString = new SpannableString(gaName + "\n" + state);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.fahuo_color));
        spannableString.setSpan(colorSpan, gaNameSize + 1, gaNameSize + stateSize + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.18f);
        spannableString.setSpan(sizeSpan, gaNameSize + 1, gaNameSize + stateSize + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tear-down order: manager room and timer, music, stream, then the leave broadcasts, SDK
        // leaveRoom, SDK release and finally the barrage view.
        dollManager.leaveRoom();
        dollManager.stopTimer();

        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }

        if (player != null) {
            player.stopPlayback();
        }
        try {
            JSONObject json = new JSONObject();
            // Leave presence with result "1" mirrors the entry message from onConnect, so others
            // remove this user's avatar. Missing prefs fall back to "123".
            json.put("key", PrefsHelper.getInstance(this).getString("user_id", "123"));
            json.put("name", PrefsHelper.getInstance(this).getString("user_name", "123"));
            json.put("img", PrefsHelper.getInstance(this).getString("user_img", "123"));
            json.put("result", "1");
            dollSDK.sendRoomMessage(json.toString(), 1);

            JSONObject notice = new JSONObject();
            notice.put("type", "1");
            notice.put("msg", PrefsHelper.getInstance(this).getString("user_name", "123") + "离开了房间");
            notice.put("img", PrefsHelper.getInstance(this).getString("user_img", "123"));
            dollSDK.sendRoomMessage(notice.toString(), 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dollSDK.leaveRoom(this, getIntent().getStringExtra("lid"), new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFail(String msg) {
                // If leaving fails, a raw text message is sent on channel 3.
                dollSDK.sendRoomMessage("异常退出，发送消息测试", 3);
            }
        });
        dollSDK.release();

        // The null check also covers onBackPressed, which may already have released the view and
        // set it to null.
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The barrage view resumes only if it is prepared and was paused. The music restarts
        // whenever it is not playing.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            musicPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Outside a round, back behaves normally. In a round, confirming sends CATCH with the
        // current grabId before leaving, so the round is closed first.
        if (isGaming) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("确认离开房间");
            dialog.setMessage("您正在游戏中，确认离开房间吗");
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dollSDK.sendCommand(grabId, DollCommand.CATCH);
                    dialog.dismiss();
                    if (danmakuView != null) {
                        danmakuView.release();
                        danmakuView = null;
                    }
                    finish();
                }
            });
            dialog.create().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets up the watch player and points it at primaryUrl. onCancel calls it again to return from
     * the game video.
     */
    private void initQiniuPlayer() {
        AVOptions options = new AVOptions();
        // The timeout is 10 * 1000 = 10000 milliseconds.
        options.setInteger("timeout", 10 * 1000);

        // 1 -> hw codec enable, 0 -> disable
        options.setInteger("mediacodec", 0);

        // The stream is treated as live, and video and audio data callbacks are turned on.
        options.setInteger("live-streaming", 1);
        options.setInteger("video-data-callback", 1);
        options.setInteger("audio-data-callback", 1);

        // This activity receives all player events. Only onError logs anything.
        player.setAVOptions(options);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setDisplayAspectRatio(2);
        player.setDisplayOrientation(180);
        player.setVideoPath(primaryUrl);
        player.start();
    }
}
