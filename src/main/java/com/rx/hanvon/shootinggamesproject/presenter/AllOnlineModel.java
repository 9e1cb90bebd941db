/*
 * Gets a MyApi service from RxService and returns its uploadShotInfo call.
 * RxUtil.rxSchedulerHelper is applied to set the call's threads. It keeps no state of its own.
 */
package com.rx.hanvon.shootinggamesproject.presenter;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;

import okhttp3.RequestBody;

import rx.Observable;

public class AllOnlineModel implements AllOnlineContract.Model {
    @Override
    public Observable<BaseResponse<EmptyBean>> uploadShotInfo(RequestBody body) {
        return RxService.createApi(MyApi.class)
                .uploadShotInfo(body)
                .compose(RxUtil.rxSchedulerHelper());
    }
}
