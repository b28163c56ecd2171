package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the share SDK's WeChat Moments platform (plain stand-in): its name.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
