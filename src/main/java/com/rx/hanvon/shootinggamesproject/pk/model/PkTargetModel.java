/*
 * Implements the quit-PK model by building the MyApi client through RxService and passing the
 * request body straight to its quitPk call.
 */
package com.rx.hanvon.shootinggamesproject.pk.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.pk.PkTargetContract;

import okhttp3.RequestBody;

import rx.Observable;

public class PkTargetModel implements PkTargetContract.Model {

    @Override
    public Observable<BaseResponse<EmptyBean>> quitPk(RequestBody requestBody) {
        // A new API instance is requested on each call, and the RxUtil scheduler helper is applied
        // with compose before the Observable is returned to the presenter.
        return RxService.createApi(MyApi.class)
                .quitPk(requestBody)
                .compose(RxUtil.rxSchedulerHelper());
    }
}
