package cn.sharesdk.framework;

/**
 * Stand-in for the share SDK's record of a sign-in (plain stand-in): the platform, the user's id
 * and the token.
 */
public class PlatformDb {

    private final String platformName;
    private final String userId;
    private final String token;

    PlatformDb(String platformName, String userId, String token) {
        this.platformName = platformName;
        this.userId = userId;
        this.token = token;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
