package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the share SDK's WeChat friends platform (plain stand-in): its name.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
