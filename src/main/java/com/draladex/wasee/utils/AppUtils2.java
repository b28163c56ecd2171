package com.draladex.wasee.utils;

import android.app.Notification;
import android.content.Context;

import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppUtils2 {

    /**
     * The app's cache folder: on external storage when there is one, else internal.
     */
    public static String getCacheRoot(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * What the running app knows about itself: who is logged in and the notifications it shows.
     */
    public static class AppRuntimeState {

        private static final Map<Integer, Notification> notifications = new HashMap<>();

        /**
         * The IM account of the logged-in user, null when nobody is logged in.
         */
        public static String getAccount() {
            User user = UserCache.getInstance().getUser();
            return user == null ? null : user.getAccid();
        }

        public static Context getContext() {
            return BaseApplication.getInstance();
        }

        /**
         * True until the Application has been created.
         */
        public static boolean isInitializing() {
            return BaseApplication.getInstance() == null;
        }

        /**
         * The notifications on show, by id.
         */
        public static Map<Integer, Notification> getNotificationMap() {
            return notifications;
        }
    }
}
