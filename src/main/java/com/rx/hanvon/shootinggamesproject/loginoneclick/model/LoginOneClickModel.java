/*
 * Builds the login call for one-click sign-in: it creates the MyApi service through RxService,
 * posts the given body to its login method and applies RxUtil's scheduler transformer before
 * returning the observable, which the presenter then subscribes to.
 */
package com.rx.hanvon.shootinggamesproject.loginoneclick.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.loginoneclick.LoginOneClickContract;
import com.rx.hanvon.shootinggamesproject.loginoneclick.bean.LoginOneClickBean;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginOneClickModel implements LoginOneClickContract.Model {
    @Override
    public Observable<BaseResponse<LoginOneClickBean>> login(RequestBody body) {
        return RxService.createApi(MyApi.class).login(body).compose(RxUtil.rxSchedulerHelper());
    }
}
