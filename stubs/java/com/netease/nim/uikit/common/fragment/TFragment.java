package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

/**
 * Stand-in of the IM UI kit's fragment base (the kit cannot be had): a fragment that knows the
 * container it is shown in.
 */
public class TFragment extends Fragment {

    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
