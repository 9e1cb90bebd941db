/*
 * Each call asks RxService.createApi for the MyApi service, invokes the matching endpoint with the
 * caller's body, and applies the shared RxUtil.rxSchedulerHelper transformer. The three methods
 * differ only in endpoint and response type. createApi runs anew on every request; whether an
 * instance is reused depends on RxService.
 */
package com.rx.hanvon.shootinggamesproject.main.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.main.MainContract;
import com.rx.hanvon.shootinggamesproject.main.bean.GetSoftVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;

import okhttp3.RequestBody;

import rx.Observable;

public class MainModel implements MainContract.Model {


    @Override
    public Observable<BaseResponse<UserInfoBean>> userInfo(RequestBody body) {
        // The body is passed through unchanged, so the caller must already have serialised it in
        // the format the endpoint expects.
        return  RxService.createApi(MyApi.class).userInfo(body)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<EmptyBean>> bindshoot(RequestBody body) {
        return  RxService.createApi(MyApi.class).bindshoot(body)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<GetSoftVersionUpdateBean>> getSoftVersion(RequestBody body) {
        return  RxService.createApi(MyApi.class).getSoftVersion(body)
                .compose(RxUtil.rxSchedulerHelper());
    }

}
