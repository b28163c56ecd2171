/*
 * Makes a new fragment each time getItem is asked: position 0 gives MineLikeFragment and any other
 * position gives LikeMeFragment. FragmentPagerAdapter calls getItem only for a page that its
 * FragmentManager does not yet hold. The context argument is accepted but not kept.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draladex.wasee.ui.fragment.LikeMeFragment;
import com.draladex.wasee.ui.fragment.MineLikeFragment;

/**
 * The two pages of the follow screen: the users followed (我关注的), then the followers (关注我的).
 */
public class FavoriteTabPagerAdapter extends FragmentPagerAdapter {

    public FavoriteTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new MineLikeFragment() : new LikeMeFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
