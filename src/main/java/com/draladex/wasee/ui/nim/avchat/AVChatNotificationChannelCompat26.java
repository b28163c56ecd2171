/*
 * Supplies a fixed channel id for call notifications and creates that channel with high importance
 * on Android 8 and later.
 */
package com.draladex.wasee.ui.nim.avchat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.draladex.wasee.R;

/**
 * The notification channel of the call notifications, which Android 8 and later need; earlier
 * versions have no channels and ignore its id.
 */
public class AVChatNotificationChannelCompat26 {

    private static final String CHANNEL_ID = "wasee_avchat";

    /**
     * The context is not used; every version gets the same id.
     */
    public static String getNIMChannelId(Context context) {
        return CHANNEL_ID;
    }

    public static void createNIMMessageNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel's visible name comes from the avchat_call string; creating it again with the
        // same id is allowed.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.avchat_call), NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);
    }
}
