/*
 * Home screen that lists rooms in a paged two-column grid below an auto-scrolling banner. init
 * starts an anonymous sign-in whose token sets up the video layer, then it builds the grid and the
 * refresh and load-more listeners. requestData makes sure an SDK token is stored, creating one
 * from the intent extras when none exists. It then caches user details in preferences and loads
 * rooms. requestRoomData fills the shared dollList and posts a message that handleMsg applies.
 * page, showFooter and initFlag are shared between the SDK callbacks and handleMsg.
 */
package doll.leba.com.doll.module.main;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.draladex.dollsdk.ResultCallback;
import com.draladex.dollsdk.beans.RoomQueryBean;
import com.draladex.dollsdk.beans.UserData;
import com.draladex.dollsdk.util.PrefsHelper;
import com.telteria.video.base.TelteriaVideoInitializer;
import com.telteria.wilddogauth.TelteriaAuth;
import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.listener.OnCompleteListener;
import com.telteria.wilddogauth.core.result.AuthResult;
import com.telteria.wilddogauth.core.result.GetTokenResult;

import doll.leba.com.doll.R;
import doll.leba.com.doll.adapter.HomeRoomAdapter;
import doll.leba.com.doll.base.BaseActivity;
import doll.leba.com.doll.module.mydoll.MyDollActivity;
import doll.leba.com.doll.widget.decoration.ItemSpacingDecoration;
import doll.leba.com.doll.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SDKMainActivity extends BaseActivity {
    private XRecyclerView dollLv;
    private HomeRoomAdapter dollAdapter;

    private List<RoomQueryBean.RoomBean> dollList = new ArrayList<>();
    private int page = 1;
    private boolean showFooter = true;

    /**
     * Set in init. Once it is true, requestRoomData reports with the list codes 2 and -2 that
     * handleMsg handles, not with the base success and failure codes.
     */
    private boolean initFlag = false;
    private final String VIDEO_APP_ID = "<telteria-video-app-id>"; //SDK 的wilddogId值

    @Override
    protected void init() {
        try {
            // The sign-in finishes later, and its result is handled on the UI thread. A failed
            // sign-in only shows a toast, and the room list still loads. An exception while
            // starting the sign-in is printed, and setup continues.
            TelteriaAuth.getInstance().signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(final Task<AuthResult> task) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (task.isSuccessful()) {
                                //AuthResult拥有getTelteriaUser()方法，可以获取当前页面所需要的user信息
                                Task<GetTokenResult> getTokenResultTask = task.getResult().getTelteriaUser().getToken(false);
                                String token = getTokenResultTask.getResult().getToken(); //通过返回的token，可以对video的window进行初始化
                                //对视频窗体进行初始化
                                TelteriaVideoInitializer.initialize(getApplicationContext(), VIDEO_APP_ID, token);
                            } else {
                                showToast("登录失败");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        initFlag = true;
        setTitle("时尚抓娃娃");
        // Clicks on the right toolbar button reach onClick, which opens MyDollActivity.
        setRight(R.drawable.ico_home_mine, "");
        dollLv = findViewById(getViewId("doll_list"));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        dollLv.setLayoutManager(layoutManager);
        dollAdapter = new HomeRoomAdapter(this, dollList);
        dollLv.setAdapter(dollAdapter);
        // Inflated against dollLv without attaching it, so the header takes its layout params from
        // the list, and the adapter decides where it goes.
        dollAdapter.setBannerHeader(LayoutInflater.from(this).inflate(getLayoutId("sdk_item_doll_vp"), dollLv, false));
        dollLv.addItemDecoration(new ItemSpacingDecoration(true));
        dollLv.setRefreshProgressStyle(23);
        dollLv.setFadingEdgeLength(2);
        dollLv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next success replaces dollList instead of
                // appending to it.
                page = 1;
                requestRoomData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent. A failure lowers it again in
                // handleMsg.
                page++;
                requestRoomData();
            }
        });
        // Starts as true and is updated from showFooter after each successful page.
        dollLv.setLoadingMoreEnabled(showFooter);

        // Auto-scroll is stopped in onStop and restarted in onStart, so it runs while the screen
        // is in the foreground.
        dollAdapter.startAutoScroll();
    }

    @Override
    protected void handleMsg(Message msg) {
        // Message 1 advances the banner. Message 2 applies a finished room request to the list,
        // and -2 a failed one: a page that did not load is asked for again on the next load-more.
        if (msg.what == 1) {
            dollAdapter.scrollToNextPage();
        } else if (msg.what == 2) {
            dollLv.refreshComplete();
            dollAdapter.notifyDataSetChanged();
            dollLv.setLoadingMoreEnabled(showFooter);
        } else if (msg.what == -2) {
            dollLv.refreshComplete();
            if (page > 1)
                page--;
            if (msg.obj != null)
                showToast(msg.obj.toString());
        }
    }

    @Override
    protected void requestData() {
        // With a stored token, token creation is skipped, and user info and rooms are requested
        // side by side.
        if (TextUtils.isEmpty(PrefsHelper.getInstance(this).getString("token", ""))) {
            //没有token需要登录
            dollSDK.createToken(this, getIntent().getStringExtra("accid"), getIntent().getStringExtra("head_img"), getIntent().getStringExtra("name"), getIntent().getStringExtra("sex"), new ResultCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        // Stored so that later calls take the else branch and skip creation.
                        PrefsHelper.getInstance(SDKMainActivity.this).putString("token", token);
                        // The details are cached in preferences under user_name, user_img and
                        // user_id. A failure is ignored and does not block the room list.
                        dollSDK.getUserInfo(SDKMainActivity.this, new ResultCallback<UserData.Data>() {
                            @Override
                            public void onSuccess(UserData.Data userData) {
                                PrefsHelper.getInstance(SDKMainActivity.this).putString("user_name", userData.getName());
                                PrefsHelper.getInstance(SDKMainActivity.this).putString("user_img", userData.getImgpath());
                                PrefsHelper.getInstance(SDKMainActivity.this).putString("user_id", userData.getSdkId());
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
                        // Runs without waiting for getUserInfo to finish. If the returned token is
                        // empty, no rooms are requested and no message is sent.
                        requestRoomData();
                    }
                }

                @Override
                public void onFail(String error) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = REQUEST_DATA_FAIL_CODE;
                    msg.obj = error;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            dollSDK.getUserInfo(this, new ResultCallback<UserData.Data>() {
                @Override
                public void onSuccess(UserData.Data userData) {
                    PrefsHelper.getInstance(SDKMainActivity.this).putString("user_name", userData.getName());
                    PrefsHelper.getInstance(SDKMainActivity.this).putString("user_img", userData.getImgpath());
                    PrefsHelper.getInstance(SDKMainActivity.this).putString("user_id", userData.getSdkId());
                }

                @Override
                public void onFail(String error) {

                }
            });
            requestRoomData();
        }
    }

    private void requestRoomData() {
        // page is read when the query is issued, so refresh and load-more set it before calling
        // here.
        dollSDK.queryRooms(SDKMainActivity.this, page, new ResultCallback<List<RoomQueryBean.RoomBean>>() {
            @Override
            public void onSuccess(List<RoomQueryBean.RoomBean> roomList) {
                // A page with fewer than 10 rooms counts as the last one. A page of 10 keeps
                // load-more on, while a page of 7 turns it off once message 2 is handled.
                showFooter = (roomList.size() >= 10);
                // Page 1 replaces the list, and later pages append to it. dollList is the same
                // list the adapter was given, so notifyDataSetChanged in handleMsg shows the
                // change.
                if (page == 1){
                    dollList.clear();
                }
                dollList.addAll(roomList);
                mHandler.sendEmptyMessage(initFlag ? 2 : REQUEST_DATA_SUCCESS_CODE);
            }

            @Override
            public void onFail(String error) {
                loge("error: " + error);

                Message msg = mHandler.obtainMessage();
                msg.what = initFlag ? -2 : REQUEST_DATA_FAIL_CODE;
                msg.obj = error;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return getLayoutId("sdk_activity_main");
    }

    @Override
    protected void onStop() {
        // dollAdapter stays null until init has built it, so the lifecycle hooks check for null
        // first.
        if (dollAdapter != null) {
            dollAdapter.stopAutoScroll();
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (dollAdapter != null) {
            dollAdapter.startAutoScroll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getViewId("toolbar_right")) {
            jumpToPage(MyDollActivity.class);
        }
    }
}
