/*
 * Stand-in for the danmaku (bullet comment) library master.flame.danmaku, which is not served (a
 * renderer): a plain stand-in that keeps the danmaku added to the view and draws nothing.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
