package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Stand-in for the share SDK's platform (a share and sign-in service that cannot be had; plain
 * stand-in): a share is reported done to the listener at once, nothing is sent anywhere; a sign-in
 * answers the user of a setting.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private boolean authValid;

    private PlatformDb db;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name, null, null);
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores params and calls onComplete synchronously, on the caller's thread, with an empty
     * map; the share SDK sends the share and reports the result later.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** Whether a sign-in through this platform is held. */
    public boolean isAuthValid() {
        return authValid;
    }

    /**
     * Ignores removeCookie and leaves db as it was, so getDb keeps the last user, unlike the share
     * SDK, which clears the stored sign-in.
     */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
    }

    /**
     * Signs in and answers who the user is, as the setting sharesdk.NAME ("userId,token,name")
     * gives them for this platform; without the setting the sign-in fails.
     */
    public void showUser(String account) {
        // The account argument is ignored; the user comes only from the property.
        String[] user = System.getProperty("sharesdk." + name, "").split(",", 3);
        if (user.length < 3) {
            authValid = false;
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no user signs in to " + name));
            }
            return;
        }
        db = new PlatformDb(name, user[0], user[1]);
        authValid = true;
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("nickname", user[2]);
            listener.onComplete(this, ACTION_USER_INFOR, result);
        }
    }

    /** The signed-in user, empty before a sign-in. */
    public PlatformDb getDb() {
        return db;
    }

    /**
     * What to share: the card's title, text, image and link.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private Bitmap imageData;
        private String url;
        private String titleUrl;
        private String site;
        private String siteUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
