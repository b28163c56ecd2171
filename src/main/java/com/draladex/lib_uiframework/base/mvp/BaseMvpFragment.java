/*
 * Ties a presenter to a fragment's lifecycle and holds back the first data load until the page is
 * both laid out and visible. viewInitialized tracks whether views exist; dataFetched tracks
 * whether the first load has run. onViewCreated and setUserVisibleHint both call prepareFetchData,
 * so whichever comes second triggers the load. A fragment outside a ViewPager keeps the default
 * visible hint of true, so it loads in onViewCreated.
 */
package com.draladex.lib_uiframework.base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.Presenter;
import com.draladex.lib_uiframework.base.mvp.view.MvpView;
import com.draladex.lib_uiframework.util.ClickUtils;

/**
 * A page with a presenter, the fragment counterpart of MvpActivity. The view from
 * provideLayoutResourceID is set up in initialize. fetchData runs the first time the page is
 * both set up and visible to the user (a ViewPager page once it is selected), and on every later
 * showing as well when forceFetchData returns true.
 */
public abstract class BaseMvpFragment extends Fragment implements View.OnClickListener, MvpView {

    private Presenter presenter;
    /**
     * True only between onViewCreated and onDestroyView; it keeps fetchData from running when
     * there are no views.
     */
    private boolean viewInitialized;
    /**
     * Never reset, so a page whose view is destroyed and rebuilt loads again only when
     * forceFetchData returns true.
     */
    private boolean dataFetched;

    public abstract Presenter createPresenter();

    protected abstract boolean forceFetchData();

    protected abstract void fetchData();

    protected abstract int provideLayoutResourceID();

    protected abstract void initialize();

    protected abstract void dealClickAction(View v);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.init();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(provideLayoutResourceID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize runs before the flag is set, and the flag is set before prepareFetchData, so
        // fetchData always finds the views ready.
        initialize();
        viewInitialized = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager can call this before the view exists. viewInitialized is then false, and the
        // load waits for onViewCreated.
        prepareFetchData();
    }

    private void prepareFetchData() {
        // Example: a ViewPager page built off screen has a false hint, so nothing loads. When it
        // is selected, the hint turns true; the view exists and dataFetched is false, so fetchData
        // runs once. Hiding the page also calls this method, but the hint check stops it.
        if (viewInitialized && getUserVisibleHint() && (!dataFetched || forceFetchData())) {
            dataFetched = true;
            fetchData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so a later visibility change cannot start fetchData
        // against destroyed views.
        viewInitialized = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // onDestroy comes before detachView, so the presenter can still reach the view while
            // it cleans up.
            presenter.onDestroy();
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** Called by the page's pull-to-refresh; pages that have one extend it. */
    public void onRefresh() {
    }

    /** Called when the page's list asks for more; pages that have one extend it. */
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        dealClickAction(v);
    }

    protected void setSomeOnClickListeners(View... views) {
        ClickUtils.setOnClickListeners(this, views);
    }

    protected void setStatusBarColor(int colorRes) {
        // getActivity supplies the window, so call this only while the fragment is attached.
        BaseToolbarActivity.setStatusBarColor(getActivity(), colorRes);
    }

    protected void setStatusBarDarkMode() {
        BaseToolbarActivity.setStatusBarDarkMode(getActivity());
    }
}
