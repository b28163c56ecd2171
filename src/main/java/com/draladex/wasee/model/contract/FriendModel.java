package com.draladex.wasee.model.contract;

import com.draladex.wasee.bean.AbsResponse;

import rx.Observable;

/**
 * Following another user from a list, answered as an Observable of the server's reply.
 */
public interface FriendModel {

    /**
     * isFollow "1" follows the user followId, "0" stops following.
     */
    Observable<AbsResponse> request(String followId, String isFollow);
}
