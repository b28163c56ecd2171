/*
 * Keeps the current User in memory and persists it to the app's SharedPreferences under the key
 * "ws_user". saveUser updates memory first and then writes to storage. getUser returns the
 * in-memory copy and falls back to loading from storage only while that copy is null. Saving
 * serializes the User with Java object streams, turns the bytes into a string through ISO-8859-1
 * and URL-encodes the result; loading undoes these steps in reverse order.
 */
package com.draladex.wasee.cache;

import android.content.SharedPreferences;

import com.draladex.wasee.bean.User;
import com.draladex.wasee.ui.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UserCache {

    private static UserCache instance;
    /**
     * This lock guards only the creation of the single instance, not access to user.
     */
    public static final Object LOCK = new Object();
    private User user;

    /**
     * Creates the instance lazily, checking for null both before and after taking LOCK so that
     * later calls skip synchronization.
     */
    public static UserCache getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UserCache();
                }
            }
        }
        return instance;
    }

    public void saveUser(User user) {
        this.user = user;
        // Memory is updated before the write, so if persisting fails the in-memory user still
        // stays current for this process.
        putSerialized(user, "ws_user");
    }

    public User getUser() {
            // A missing or unreadable stored value leaves user null, so the next call tries
            // storage again.
            if (user == null) {
                user = loadUser("ws_user");
            }
            return user;
    }

    private String encodeUser(User user) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(user);
        // ISO-8859-1 maps each byte 0–255 to exactly one char (byte 0xAC becomes U+00AC), so the
        // bytes survive the round trip. URL-encoding then turns the chars that are not ASCII into
        // %XX text.
        String encoded = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        oos.close();
        baos.close();
        return encoded;
    }

    private User loadUser(String key) {

        User user;
        try {
            SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPrefs();
            // If the prefs or the key are absent, the method returns null instead of throwing.
            if (sharedPreferences != null && sharedPreferences.contains(key)) {
                String stored = sharedPreferences.getString(key, null);
                String decoded = URLDecoder.decode(stored, "UTF-8");
                ByteArrayInputStream bais = new ByteArrayInputStream(decoded.getBytes("ISO-8859-1"));
                ObjectInputStream ois = new ObjectInputStream(bais);
                user = (User) ois.readObject();
                ois.close();
                bais.close();
            } else {
                user = null;
            }
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void putSerialized(User user, String key) {
        try {
            SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPrefs().edit();
            String encoded = encodeUser(user);
            editor.putString(key, encoded);
            // commit writes synchronously before it returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
