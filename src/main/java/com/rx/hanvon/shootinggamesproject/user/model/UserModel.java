/*
 * Implements the personal-centre model by building the request from MyApi through RxService for
 * each call. Each Observable is composed with RxUtil.rxSchedulerHelper() before being returned to
 * the presenter, which subscribes to it.
 */
package com.rx.hanvon.shootinggamesproject.user.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.user.UserContract;

import okhttp3.RequestBody;

import rx.Observable;

public class UserModel implements UserContract.Model {

    @Override
    public Observable<BaseResponse<GetVersionUpdateBean>> getVersionInfo(RequestBody body) {
        // An API instance is created on every call rather than kept in a field.
        return RxService.createApi(MyApi.class).getVersionInfo(body)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<EditUserBean>> logout(RequestBody body) {
        // Follows the same pattern as getVersionInfo, and the request body is forwarded unchanged.
        return RxService.createApi(MyApi.class).logout(body)
                .compose(RxUtil.rxSchedulerHelper());
    }
}
