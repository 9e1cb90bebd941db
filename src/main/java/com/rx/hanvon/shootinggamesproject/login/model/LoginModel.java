/*
 * Builds both login requests by creating the MyApi interface through RxService and posting the
 * given JSON body, then applies RxUtil's scheduler transformer before the observable reaches the
 * presenter.
 */
package com.rx.hanvon.shootinggamesproject.login.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.login.LoginContract;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginCodeBean;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<BaseResponse<LoginCodeBean>> getLoginCode(RequestBody postLoginBean) {
        return RxService.createApi(MyApi.class)
                .getLoginCode(postLoginBean)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<LoginBean>> login(RequestBody postLoginBean) {
        // Same body and transformer as the code request; only the MyApi method differs, here
        // loginNormal.
        return RxService.createApi(MyApi.class)
                .loginNormal(postLoginBean)
                .compose(RxUtil.rxSchedulerHelper());
    }
}
