/*
 * Shows and cancels two status-bar notifications for audio/video calls, one while a call is in
 * progress and one for a missed call, and each opens WSHomeActy when tapped. init must run first:
 * it sets the account, its display name and the NotificationManager, and registers the
 * notification channel; until then both active methods do nothing. Each notification is built on
 * its first activation and then cached, so its text keeps the display name from that moment. Each
 * notification that is shown or cancelled is also put into or removed from the shared map in
 * AppRuntimeState under the same id.
 */
package com.draladex.wasee.ui.nim.avchat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.draladex.wasee.R;
import com.draladex.wasee.ui.activity.WSHomeActy;
import com.draladex.wasee.utils.AppUtils.AppRuntimeState;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

/**
 * 音视频聊天通知栏Notification
 */

public class AVChatNotification {
    private Context context;
    private NotificationManager notificationManager;

    /**
     * Used both as the notify id and as the PendingIntent request code, so each of the two
     * notifications gets its own PendingIntent.
     */
    private static final int CALLING_NOTIFY_ID = 111;
    private static final int MISS_CALL_NOTIFY_ID = 112;
    private String account;             //接听者账号
    private String displayName;         //接听者用户名

    private Notification callingNotification;
    private Notification missCallNotification;

    public AVChatNotification(Context context) {
        this.context = context;
    }

    /**
     * Must be called before either active method; calling it again changes the account and name
     * but not a notification that is already built and cached.
     */
    public void init(String account) {
        this.account = account;
        this.displayName = UserInfoHelper.getUserDisplayName(account);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AVChatNotificationChannelCompat26.createNIMMessageNotificationChannel(context);
    }

    /**
     * 呼叫通知栏的创建
     */
    private void buildCallingNotification() {
        if (callingNotification == null) {

            final String contentText;
            final Intent intent = new Intent();
            intent.setClass(context, WSHomeActy.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            contentText = String.format(context.getString(R.string.avchat_notification), displayName);

            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
            // replaces its extras, instead of creating a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, CALLING_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            callingNotification = makeNotification(pendingIntent, context.getString(R.string.avchat_call), contentText, contentText, R.drawable.nim_default_avatar, false, false);
        }
    }

    private void buildMissCallNotification() {
        if (missCallNotification == null) {
            Intent intent = new Intent();
            intent.setClass(context, WSHomeActy.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, MISS_CALL_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String contentText = String.format(context.getString(R.string.avchat_missed_call_text), displayName);
            // Passes withSound and isMissCall as true, so this notification gets lights, vibration
            // and sound.
            missCallNotification = makeNotification(pendingIntent, context.getString(R.string.avchat_missed_call), contentText, contentText, R.drawable.nim_default_avatar, true, true);
        }
    }

    /**
     * Builds an auto-cancelling notification on the channel id from
     * AVChatNotificationChannelCompat26; both callers pass the same text as content and ticker.
     */
    private Notification makeNotification(PendingIntent contentIntent, String title, String contentText, String tickerText, int smallIconId, boolean withSound, boolean isMissCall) {
        NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context, AVChatNotificationChannelCompat26.getNIMChannelId(context));
        notificationBuilder.setContentTitle(title)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setTicker(tickerText)
                .setSmallIcon(smallIconId);
        // Lights are always on, vibration is added only for missed calls, and sound only when
        // withSound is true. The calling notification passes false, false, so it gets
        // DEFAULT_LIGHTS alone.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (isMissCall) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        notificationBuilder.setDefaults(withSound ? (defaults | Notification.DEFAULT_SOUND) : defaults);
        return notificationBuilder.build();
    }


    /**
     * 呼叫通知栏的激活。
     *
     * @param active true and then notification will display on statusbar，or hids
     */
    public void activeCallingNotification(boolean active) {
        // A null manager means init has not run yet, so the request is ignored.
        if (notificationManager != null) {
            if (active) {
                buildCallingNotification();
                notificationManager.notify(CALLING_NOTIFY_ID, callingNotification);
                // The map entry follows what is on screen: it is added on show and removed on
                // cancel, keyed by the same id.
                AppRuntimeState.getNotificationMap().put(CALLING_NOTIFY_ID, callingNotification);
            } else {
                notificationManager.cancel(CALLING_NOTIFY_ID);
                AppRuntimeState.getNotificationMap().remove(CALLING_NOTIFY_ID);
            }
        }
    }

    /**
     * 未接电话通知栏的激活。
     *
     * @param active true and then notification will display on statusbar，or hids
     */
    public void activeMissCallNotification(boolean active) {
        // Same show/cancel pattern as the calling notification, but with the separate missed-call
        // id, so both can be on screen at once.
        if (notificationManager != null) {
            if (active) {
                buildMissCallNotification();
                notificationManager.notify(MISS_CALL_NOTIFY_ID, missCallNotification);
                AppRuntimeState.getNotificationMap().put(MISS_CALL_NOTIFY_ID, missCallNotification);
            } else {
                notificationManager.cancel(MISS_CALL_NOTIFY_ID);
                AppRuntimeState.getNotificationMap().remove(MISS_CALL_NOTIFY_ID);
            }
        }
    }
}
