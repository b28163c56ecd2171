/*
 * Keeps pages in a three-slot array filled lazily, so a position is built only on its first
 * request. getCount is the array length, so adding a page means growing the array and extending
 * the choice in getItem.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draladex.wasee.ui.fragment.AvChatPreviewFragment;
import com.draladex.wasee.ui.fragment.MessageFragment;
import com.draladex.wasee.ui.fragment.MineFragment;

/**
 * The second home's pages: 0 the messages, 1 the camera preview, 2 the user's own page. Each
 * page is made once, so getItem answers the fragment on show.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] pages = new Fragment[3];

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 are valid; any other index throws from the array before a fragment
        // is chosen.
        if (pages[position] == null) {
            pages[position] = position == 0 ? new MessageFragment() : position == 1 ? new AvChatPreviewFragment() : new MineFragment();
        }
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
