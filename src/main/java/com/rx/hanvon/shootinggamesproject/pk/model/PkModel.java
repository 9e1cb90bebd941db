/*
 * Implements the history-list model by building the MyApi client through RxService and passing the
 * request body straight to its getHistoryPkList call.
 */
package com.rx.hanvon.shootinggamesproject.pk.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.pk.PkContract;
import com.rx.hanvon.shootinggamesproject.pk.bean.PKFriendsHistory;

import okhttp3.RequestBody;

import rx.Observable;

public class PkModel implements PkContract.Model {
    @Override
    public Observable<BaseResponse<PKFriendsHistory>> getHistoryPkList(RequestBody requestBody) {
        // A new API instance is requested on each call, and the RxUtil scheduler helper is applied
        // with compose before the Observable is returned to the presenter.
        return RxService.createApi(MyApi.class)
                .getHistoryPkList(requestBody)
                .compose(RxUtil.rxSchedulerHelper());
    }

}
