package cn.sharesdk.tencent.qq;

/**
 * Stand-in for the share SDK's QQ platform (plain stand-in): its name.
 */
public class QQ {

    public static final String NAME = "QQ";
}
