/*
 * Shows a paged list of the people the user likes, fetched by FollowingFeedPresenter into a
 * LikeAdapter inside a SwipeToLoadLayout. The adapter is built with true where LikeMeFragment
 * passes false. initialize requests page 1, pull-to-refresh resets the page and clears the
 * adapter, and load-more asks for the next page. Each reply arrives in showFollowingFeed, which
 * ends the active swipe indicator, appends rows and decides whether the empty view shows.
 */
package com.draladex.wasee.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.lib_uiframework.base.mvp.BaseMvpFragment;
import com.draladex.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.FollowingList;
import com.draladex.wasee.ui.adapter.LikeAdapter;
import com.draladex.wasee.ui.profile.presenter.FollowingFeedPresenter;
import com.draladex.wasee.ui.profile.view.FollowingFeedView;

public class MineLikeFragment extends BaseMvpFragment implements OnLoadMoreListener, OnRefreshListener, FollowingFeedView {

    private FollowingFeedPresenter presenter;
    private LikeAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private LinearLayout emptyView;
    private TextView emptyText;
    /**
     * Next page to request; shared by initialize, both swipe handlers and the empty-view check.
     */
    private int page = 1;

    @Override
    public MvpPresenter createPresenter() {
        return providePresenter();
    }

    /**
     * Keeps the presenter in the field, since every load call goes through it rather than through
     * the base class.
     */
    public FollowingFeedPresenter providePresenter(){
        presenter = new FollowingFeedPresenter();
        return presenter;
    }

    /**
     * Returning false and leaving fetchData empty leaves initialize as the place where loading
     * begins.
     */
    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.fragment_favorite_mine_like;
    }

    @Override
    protected void initialize() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.swipe_target);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new LikeAdapter(getActivity(), true);
        recyclerView.setAdapter(adapter);
        swipeLayout = (SwipeToLoadLayout) getView().findViewById(R.id.swipe_to_load_layout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        emptyView = (LinearLayout) getView().findViewById(R.id.empty_view);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);

        presenter.loadFollowingFeed(page);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Back to page 1 with an empty adapter, so the fresh first page replaces the old rows
        // instead of following them.
        page = 1;
        adapter.clear();
        presenter.loadFollowingFeed(page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is raised before the call: after page 2 has loaded, this requests page 3.
        page++;
        presenter.loadFollowingFeed(page);
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    public void showFollowingFeed(FollowingList followingList) {
        // Either gesture may have started the request, so both indicators are checked and stopped.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        // Data is only ever appended; clearing is left to onRefresh.
        adapter.addData(followingList.getList());

        // Only an empty first page counts as no data: zero items on page 1 shows the empty view,
        // while zero items on a later page hides it and keeps earlier rows.
        if (page == 1 && followingList.getList().size() == 0) {
            emptyText.setText("您还没有喜欢的人哦~");
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }
}
