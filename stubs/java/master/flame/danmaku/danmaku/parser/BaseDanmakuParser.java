/*
 * Stand-in for the danmaku (bullet comment) library master.flame.danmaku, which is not served (a
 * renderer): a plain stand-in that keeps the danmaku added to the view and draws nothing.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

    protected abstract IDanmakus parse();

    /** The danmaku the parser gives to start with. */
    public IDanmakus getDanmakus() {
        // Parses again on every call here. The library parses once and then returns the kept
        // result.
        return parse();
    }
}
