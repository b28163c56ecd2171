/*
 * Shows the friends list screen: a white toolbar with a title and back image, a search row that
 * opens GlobalSearchActivity, and a ContactsFragment placed into the contact_fragment container.
 * Fragments go through addFragments, which reuses any fragment already attached to a container id
 * instead of adding a second one. New fragments are added in one transaction, and it is committed
 * only when something was actually added.
 */
package com.draladex.wasee.ui.nim.acty;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.wasee.R;
import com.netease.nim.uikit.business.contact.ContactsFragment;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：<好友列表><br>
 */
public class WSMyFriendsActy extends BaseToolbarActivity {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private ContactsFragment fragment;
    private LinearLayout searchLL;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_my_friends;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.friend_list_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);

        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();
        searchLL = (LinearLayout) findViewById(R.id.search_ll);
        searchLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalSearchActivity.start(WSMyFriendsActy.this);
            }
        });
        addContactFragment();
    }

    @Override
    protected void dealClickAction(View v) {
        // Only the toolbar's left image button id is handled; it closes the screen, and any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                this.finish();
                break;
        }
    }

    private void addContactFragment() {
        fragment = new ContactsFragment();
        fragment.setContainerId(R.id.contact_fragment);
        // Reassigned because addFragment may hand back the fragment already in the container, not
        // the new instance.
        fragment = (ContactsFragment) addFragment(fragment);
    }

    public TFragment addFragment(TFragment fragment) {
        List<TFragment> fragments = new ArrayList<>(1);
        fragments.add(fragment);
        fragments = addFragments(fragments);

        // The result keeps the input order, so index 0 is the fragment for the single container
        // passed in.
        return fragments.get(0);
    }

    public List<TFragment> addFragments(List<TFragment> fragments) {
        List<TFragment> result = new ArrayList<TFragment>(fragments.size());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        boolean commit = false;
        for (int i = 0; i < fragments.size(); i++) {
            TFragment fragment = fragments.get(i);
            int id = fragment.getContainerId();
            // Reuse a fragment already attached to this container
            TFragment existing = (TFragment) fm.findFragmentById(id);
            // When nothing occupies the container, the add is queued; otherwise the passed
            // fragment is dropped and the attached one is returned in its place.
            if (existing == null) {
                commit = true;
                transaction.add(id, fragment);
            } else {
                fragment = existing;
            }
            result.add(i, fragment);
        }

        // If every fragment was reused, the transaction stays empty and is never committed.
        if (commit) {
            try {
                // Allowing state loss lets the commit go through even after the activity's state
                // is saved, though that add may then be lost on restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }

        return result;
    }


}
