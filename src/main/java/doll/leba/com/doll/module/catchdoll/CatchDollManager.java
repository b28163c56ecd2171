/*
 * Runs the live side of a doll-catching screen for CatchDollActivity. It shows scrolling message
 * items whose text is a JSON string, connects to a video room and shows received streams in one
 * view, toggling between the first two. It also runs a once-per-second countdown through a Handler
 * and sets up a live player. The activity passed to the constructor supplies context, logging, its
 * handler and the player listeners. initDanmakuView must run before addDanmaku, because
 * danmakuContext stays null until then.
 */
package doll.leba.com.doll.module.catchdoll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.NetworkOnMainThreadException;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;
import com.telteria.video.base.LocalStream;
import com.telteria.video.base.LocalStreamOptions;
import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.TelteriaVideoView;
import com.telteria.video.room.CompleteListener;
import com.telteria.video.room.RoomStream;
import com.telteria.video.room.TelteriaRoom;

import doll.leba.com.doll.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

public class CatchDollManager {
    //抓娃娃控制器
    //创建弹幕配置对象
    private DanmakuContext danmakuContext = null;
    //创建弹幕解析器
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            // Returns an empty collection, so the view starts with no items and every item comes
            // from addDanmaku.
            return new Danmakus();
        }
    };
    /**
     * Streams in the order received; index 0 is the first one shown, and revertDogView only ever
     * uses indexes 0 and 1.
     */
    private List<RoomStream> roomStreamList;
    private final String VIDEO_APP_ID = "YOUR_TELTERIA_APP_ID";
    private final int TOTAL_TIME = 30;
    /**
     * Counts down from TOTAL_TIME once per tick; ticks with restTime from 30 down to 0 report
     * time, so 31 ticks carry a value.
     */
    private int restTime = TOTAL_TIME;
    private LocalStream localStream;
    private RoomStream curRoomStream;
    private TelteriaRoom room;
    private Timer timer;
    private TimerTask task;
    private CatchDollActivity mActivity;
    //头像
    private Bitmap danmuBitmap;

    //初始化弹幕
    void initDanmakuView(final DanmakuView danmakuView) {
        danmakuView.enableDanmakuDrawingCache(true);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Runs after prepare() below finishes, so items added earlier only appear once the
                // view has started.
                danmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuMargin(10);
        // Each item is drawn by inflating sdk_item_danmu into a MyViewHolder instead of plain
        // painted text.
        danmakuContext.setCacheStuffer(new ViewCacheStuffer<MyViewHolder>() {
            @Override
            public MyViewHolder onCreateViewHolder(int viewType) {
                View view = View.inflate(mActivity, R.layout.sdk_item_danmu, null);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(int position, MyViewHolder viewHolder, BaseDanmaku danmaku,
                                         AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
                try {
                    // danmaku.text holds the whole JSON message set in addDanmaku; only its "msg"
                    // field is shown. If the text does not parse, the trace is printed and the
                    // holder keeps its previous contents.
                    JSONObject json = new JSONObject(danmaku.text.toString());
                    viewHolder.mText.setText(json.getString("msg"));
                    // The icon is the shared danmuBitmap, which holds the most recently downloaded
                    // avatar, not one per item; when it is null the holder's previous image stays.
                    if (danmuBitmap != null) {
                        viewHolder.mIcon.setImageBitmap(danmuBitmap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NetworkOnMainThreadException e) {
                    e.printStackTrace();
                }
            }
        }, null);

        danmakuView.prepare(parser, danmakuContext);
    }

    void addDanmaku(DanmakuView danmakuView, String newMsg) {
        // Without a view the message is logged and dropped before any download starts.
        if (danmakuView == null) {
            mActivity.loge("anmakuView == null!!!!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(newMsg);
            // The "img" URL is fetched and decoded in the calling thread, which blocks until the
            // download ends; bad JSON or an IO error skips adding the item.
            URL url = new URL(jsonObject.getString("img"));
            URLConnection conn = url.openConnection();
            InputStream inputStream = conn.getInputStream();
            // decodeStream gives null for data that is not an image, which leaves icons unchanged
            // when items are bound.
            danmuBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            // Right-to-left scrolling item whose text is the raw JSON, so onBindViewHolder can
            // read "msg" from it later.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            danmaku.text = newMsg;
            // Stamped with the view's current time so the item enters the screen right away.
            danmaku.setTime(danmakuView.getCurrentTime());
            danmakuView.addDanmaku(danmaku);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //隐藏软键盘
    void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus returns null; the resulting exception is caught
            // and nothing is hidden.
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    void initDogView(final TelteriaVideoView dogView, String roomId,
                     final PLVideoTextureView player, final View loadingView) {
        // A new list on each call, so streams from an earlier room are dropped.
        roomStreamList = new ArrayList<>();

        // Built with default options; leaveRoom closes it.
        localStream = LocalStream.create(new LocalStreamOptions.Builder().build());
        room = new TelteriaRoom(roomId, new TelteriaRoom.Listener() {
            @Override
            public void onConnected(TelteriaRoom room) {
                mActivity.loge("已经连接上服务器");
            }

            @Override
            public void onDisconnected(TelteriaRoom room) {

            }

            // Every added stream is subscribed to; the completion result is ignored, and the
            // stream only reaches the screen through onStreamReceived.
            @Override
            public void onStreamAdded(TelteriaRoom room, RoomStream roomStream) {
                //subscribe the stream
                CatchDollManager.this.room.subscribe(roomStream, new CompleteListener() {
                    @Override
                    public void onComplete(TelteriaVideoError telteriaVideoError) {

                    }
                });
            }

            @Override
            public void onStreamRemoved(TelteriaRoom room, RoomStream roomStream) {

            }

            @Override
            public void onStreamReceived(TelteriaRoom room, RoomStream roomStream) {
                mActivity.loge("onStreamReceived");
                // The first stream received is attached to dogView and replaces the loading view
                // at once. The player is hidden 2000 ms later, so the two overlap while the stream
                // starts. Each later stream sends what=6 to the activity's handler instead.
                if (roomStreamList.isEmpty()) {
                    curRoomStream = roomStream;
                    curRoomStream.attach(dogView);

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //隐藏loading动画
                            loadingView.setVisibility(View.GONE);
                            dogView.setVisibility(View.VISIBLE);
                        }
                    });

                    mActivity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else {
                    mActivity.mHandler.sendEmptyMessage(6);
                }
                // Added after the check, so the first stream sits at index 0 and the check above
                // is true only once per initDogView call.
                roomStreamList.add(roomStream);
            }

            @Override
            public void onStreamChanged(TelteriaRoom room, RoomStream roomStream) {

            }

            @Override
            public void onError(TelteriaRoom room,
                                TelteriaVideoError telteriaVideoError) {
                mActivity.loge("错误码:" + telteriaVideoError.getErrCode() + ",错误信息:" + telteriaVideoError.getMessage());
            }
        });
        // The listener callbacks above only start after this connect.
        room.connect();
    }

    private void joinRoom(final TelteriaVideoView dogView, String roomId) {
    }

    /**
     * Disconnects and clears room, then closes the local stream unless it is already closed;
     * roomStreamList is left as it is.
     */
    void leaveRoom() {
        if (room != null) {
            room.disconnect();
            room = null;
        }
        if (localStream != null && !localStream.isClosed()) {
            localStream.close();
        }
    }

    //在两路视频流之间切换 dogView 显示的画面
    void revertDogView(TelteriaVideoView dogView) {
        // With fewer than two streams nothing changes. Otherwise the current one is detached and
        // the other of the first two is attached, so any third stream is never shown here.
        if (roomStreamList.size() >= 2) {
            curRoomStream.detach();
            if (curRoomStream == roomStreamList.get(0)) {
                curRoomStream = roomStreamList.get(1);
            } else {
                curRoomStream = roomStreamList.get(0);
            }
            curRoomStream.attach(dogView);
        }
    }

    //倒计时秒
    void startTimer(final Handler handler) {
        // Reset on every start, so each countdown begins from 30.
        restTime = TOTAL_TIME;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                // Example: the first tick sends what=1 with "30''", the 31st sends "0''", and from
                // the 32nd on what=-1 is sent each second until stopTimer runs.
                if (restTime >= 0) {
                    message.what = 1;
                    message.obj = restTime + "''";
                } else {
                    message.what = -1;
                }
                restTime--;
                handler.sendMessage(message);
            }
        };
        // No initial delay and a 1000 ms period; run() executes on the Timer's own thread, which
        // is why results go through the handler.
        timer.schedule(task, 0, 1000);
    }

    void stopTimer() {
        // Both fields are nulled afterwards, so a second call, or a call before startTimer, does
        // nothing.
        if (task != null) {
            task.cancel();
            timer.cancel();
            task = null;
            timer = null;
        }
    }

    //初始化 videoView 控制类
    void initPlayer(PLVideoView player, String playUrl) {
        //播放参数
        AVOptions options = new AVOptions();
        // Timeout of 10 * 1000 = 10000 ms.
        options.setInteger("timeout", 10 * 1000);
        //0 使用软解码,1 使用硬解码
        options.setInteger("mediacodec", 0);
        //直播状态
        options.setInteger("live-streaming", 1);
        // Turns on video and audio data callbacks for the player.
        options.setInteger("video-data-callback", 1);
        options.setInteger("audio-data-callback", 1);
        player.setAVOptions(options);
        // The activity must implement all five listener types set here.
        player.setOnPreparedListener(mActivity);
        player.setOnInfoListener(mActivity);
        player.setOnCompletionListener(mActivity);
        player.setOnVideoSizeChangedListener(mActivity);
        player.setOnErrorListener(mActivity);
        //视频显示比例
        player.setDisplayAspectRatio(4);

        play(player, playUrl);
    }

    void play(PLVideoView player, String playUrl) {
        // A null or empty URL leaves the player without a source and nothing is played.
        if (!TextUtils.isEmpty(playUrl))
            player.setVideoPath(playUrl);
    }

    /**
     * Holds the avatar and message views of one inflated item, found once when the holder is
     * created.
     */
    class MyViewHolder extends ViewCacheStuffer.ViewHolder {
        private final TextView mText;
        private final ImageView mIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.header_img);
            mText = (TextView) itemView.findViewById(R.id.message);
        }
    }

    /**
     * The activity must be set here, before any other method runs, because they all use it for
     * context, logging or its handler.
     */
    CatchDollManager(CatchDollActivity activity) {
        mActivity = activity;
    }
}
