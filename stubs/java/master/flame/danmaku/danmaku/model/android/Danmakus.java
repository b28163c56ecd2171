/*
 * Stand-in for the danmaku (bullet comment) library master.flame.danmaku, which is not served (a
 * renderer): a plain stand-in that keeps the danmaku added to the view and draws nothing.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {

    /**
     * A plain list in add order that counts repeats. The library keeps its items in a set sorted
     * by time.
     */
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public void addItem(BaseDanmaku item) {
        items.add(item);
    }

    @Override
    public int size() {
        return items.size();
    }
}
