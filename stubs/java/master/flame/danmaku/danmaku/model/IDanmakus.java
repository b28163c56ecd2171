/*
 * Stand-in for the danmaku (bullet comment) library master.flame.danmaku, which is not served (a
 * renderer): a plain stand-in that keeps the danmaku added to the view and draws nothing.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    void addItem(BaseDanmaku item);

    int size();
}
