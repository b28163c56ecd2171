/*
 * Shows a full-width bottom sheet with four share targets and a cancel button, and sends a webpage
 * share through ShareSDK. The constructor stores the title, text, image URL and link, loads the
 * slide animations, then inflates and sizes the layout. show and dismiss play those animations on
 * the content view. Each target button goes through onClick to shareTo with that platform's NAME
 * constant; shareTo builds the ShareParams for that platform, attaches a listener that only logs
 * the outcome, starts the share and closes the dialog.
 */
package com.draladex.wasee.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draladex.wasee.R;

import java.util.HashMap;

/**
 * The dialog is its own click listener, so all five buttons are handled by one switch in onClick.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private Animation enterAnimation;
    private Animation exitAnimation;
    private LinearLayout wechatBtn;
    private LinearLayout friendsBtn;
    private LinearLayout qqZoneBtn;
    private LinearLayout qqBtn;
    private TextView cancelBtn;
    private View contentView;
    private Context context;
    /**
     * This share data is kept from the constructor and read on every shareTo call. imageUrl may be
     * empty, and shareTo then uses a fallback image.
     */
    private String title;
    private String text;
    private String imageUrl;
    private String url;


    /**
     * context must be an Activity, because initViews casts it to one to read the display width.
     * The animations load before the views, and both are ready before show can be called.
     */
    public ShareDialog(@NonNull Context context,String title,String imageUrl,String url,String text) {
        super(context, R.style.transparentScrollFrameWindowStyle);
        this.context = context;
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.text = text;
        initAnimations();
        initViews();
    }

    private void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        // Lets a touch outside the window close the dialog.
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This must run before setContentView below, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置成不显示title的标准dialog
        contentView = inflater.inflate(R.layout.dialog_invite_friends, null);
        setContentView(contentView);

        wechatBtn = (LinearLayout) findViewById(R.id.wechat_btn);
        friendsBtn = (LinearLayout) findViewById(R.id.friends_btn);
        qqZoneBtn = (LinearLayout) findViewById(R.id.qq_zone_btn);
        qqBtn = (LinearLayout) findViewById(R.id.qq_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Stretches the window to the display width. For example, a 1080-pixel-wide display gives
        // p.width 1080, so the sheet spans the screen edge to edge.
        p.width = display.getWidth();
        getWindow().setAttributes(p);

        // Touches that no child button handles reach this listener and close the dialog. Returning
        // false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        bindClickListeners();
    }


    private void bindClickListeners() {
        wechatBtn.setOnClickListener(this);
        friendsBtn.setOnClickListener(this);
        qqZoneBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        contentView.startAnimation(enterAnimation);
    }

    /**
     * Every close path that calls dismiss, including the cancel button and shareTo, starts the
     * exit animation on the content view.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        contentView.startAnimation(exitAnimation);
    }

    /**
     * Maps each button id to a ShareSDK platform name. For example, tapping friends_btn calls
     * shareTo(WechatMoments.NAME). Cancel only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_btn:
                shareTo(Wechat.NAME);
                break;
            case R.id.friends_btn:
                shareTo(WechatMoments.NAME);
                break;
            case R.id.qq_zone_btn:
                shareTo(QZone.NAME);
                break;
            case R.id.qq_btn:
                shareTo(QQ.NAME);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }


    /**
     * Adds platform-specific fields to the shared title and text. The two WeChat targets get an
     * image and url; QQ and QZone get a title link, site name and site url. type is expected to be
     * one of the four NAME constants that onClick passes, because only those branches set p.
     */
    public void shareTo(String type) {
        // 分享的时候设置的SharedParam与要分享到的目标平台有关
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        Platform p = null;

        if (type.equals(Wechat.NAME)) {
            // With no imageUrl, the WeChat targets fall back to the bitmap of a bundled drawable.
            // That resource must be a BitmapDrawable for the cast to hold.
            if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            }else{
                sp.setImageData(((BitmapDrawable)context.getResources().getDrawable(R.drawable.nim_default_avatar)).getBitmap());
            }
            sp.setUrl(url);
            p = ShareSDK.getPlatform(Wechat.NAME); // 微信
        } else if (type.equals(WechatMoments.NAME)) {
            if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            }else{
                sp.setImageData(((BitmapDrawable)context.getResources().getDrawable(R.drawable.nim_default_avatar)).getBitmap());
            }
            sp.setUrl(url);

            p = ShareSDK.getPlatform(WechatMoments.NAME); // 微信朋友圈
        } else if (type.equals(QQ.NAME)) {
            sp.setTitleUrl(url); // 标题的超链接
            sp.setText(text);
            // With no imageUrl, the QQ targets fall back to a fixed remote image address instead
            // of local bitmap data.
            if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            }else{
                sp.setImageUrl("http://203.0.113.10:9000/wasee/0716d37ed5a443dd8bda14b4b5ee47e3.png?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=253402185600&Signature=YOUR_SIGNATURE&nsukey=YOUR_NSUKEY");
            }

            sp.setSite("wasee");
            sp.setSiteUrl(url);
            p = ShareSDK.getPlatform(QQ.NAME); // QQ
        } else if (type.equals(QZone.NAME)) {
            sp.setTitleUrl(url); // 标题的超链接
            sp.setText(text);
            if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            }else{
                sp.setImageUrl("http://203.0.113.10:9000/wasee/0716d37ed5a443dd8bda14b4b5ee47e3.png?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=253402185600&Signature=YOUR_SIGNATURE&nsukey=YOUR_NSUKEY");
            }

            sp.setSite("wasee");
            sp.setSiteUrl(url);
            p = ShareSDK.getPlatform(QZone.NAME); // QQ空间
        }
        // The share type is set after the branches, so every chosen platform shares as a webpage.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // The listener only writes each outcome to the error log under the tag test. Nothing is
        // reported back to the code that opened the dialog.
        p.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("test", "分享事件回调 失败" + "onError:" + throwable.getMessage());

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("test", "分享事件回调 成功");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("test", "分享事件回调 取消");
            }
        });
        p.share(sp);
        // The dialog closes right after the share is requested and does not wait for any listener
        // callback.
        dismiss();
    }
}
