package doll.leba.com.doll.module.help;

import doll.leba.com.doll.R;
import doll.leba.com.doll.base.BaseActivity;

public class GameHelpActivity extends BaseActivity {
    /**
     * There is nothing to fetch, because this screen shows only the static help layout under its
     * title, so the data is ready at once.
     */
    @Override
    protected void requestData() {
        mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS_CODE);
    }

    @Override
    protected void init() {
        initViews();
    }

    protected void initViews() {
        setTitle("游戏帮助");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sdk_activity_game_help;
    }
}
