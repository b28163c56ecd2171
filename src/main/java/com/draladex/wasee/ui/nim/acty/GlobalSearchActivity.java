/*
 * Searches the IM SDK's friend accounts as the user types and lists the matching display names.
 * Each text change runs search, which rebuilds two parallel lists: found holds accounts, and the
 * adapter holds the names at the same index. A row tap opens the peer chat for the account at that
 * index, and the toolbar's back button closes the screen.
 */
package com.draladex.wasee.ui.nim.acty;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.nim.session.SessionHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 名称：<搜索好友><br>
 * Finds the friends whose name or IM account holds the typed text; a tap opens the chat.
 */
public class GlobalSearchActivity extends BaseToolbarActivity {

    /**
     * Accounts in the same order as the names in adapter; the click handler relies on this to map
     * a row to its account.
     */
    private final List<String> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GlobalSearchActivity.class));
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_global_search;
    }

    @Override
    protected void initializeViewsAndData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.global_search_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        emptyView = findViewById(R.id.search_empty_tv);
        ListView list = (ListView) findViewById(R.id.search_result_lv);
        // The adapter gets its own empty list, filled only through adapter.add in search.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionHelper.startP2PSession(GlobalSearchActivity.this, found.get(position));
            }
        });
        ((EditText) findViewById(R.id.search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lower-cased with Locale.ROOT, the same way names and accounts are
                // lower-cased, so " Ann " finds the name "Anna" or the account "ann01".
                search(s.toString().trim().toLowerCase(Locale.ROOT));
            }
        });
    }

    /** An empty text finds nothing. */
    private void search(String text) {
        // Both lists are cleared together so their indices stay aligned.
        found.clear();
        adapter.clear();
        if (!text.isEmpty()) {
            // Every keystroke scans all friend accounts again; nothing is cached between searches.
            for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
                String name = UserInfoHelper.getUserDisplayName(account);
                if (name.toLowerCase(Locale.ROOT).contains(text) || account.toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(account);
                    adapter.add(name);
                }
            }
        }
        // The empty hint shows only for a non-empty text with no match, so a cleared field shows
        // neither results nor the hint.
        emptyView.setVisibility(!text.isEmpty() && found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void dealClickAction(View v) {
        // Only the toolbar's back button is handled here.
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
        }
    }
}
