/*
 * Implements the edit-user model by forwarding each RequestBody to the matching MyApi endpoint.
 * Every method builds the API through RxService.createApi, calls one endpoint, and applies the
 * shared RxUtil.rxSchedulerHelper transformer before returning the observable. Nothing is
 * subscribed here; EditUserPresenter subscribes and delivers results.
 */
package com.rx.hanvon.shootinggamesproject.edituser.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.edituser.EditUserContract;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;

import okhttp3.RequestBody;

import rx.Observable;

public class EditUserModel implements EditUserContract.Model {
    @Override
    public Observable<BaseResponse<EditUserBean>> editNickName(RequestBody requestBody) {
        // The API is obtained through RxService on every call, and the model keeps no fields of
        // its own.
        return RxService.createApi(MyApi.class)
                .editNickName(requestBody)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<EditUserBean>> changeSex(RequestBody requestBody) {
        return RxService.createApi(MyApi.class)
                .changeSex(requestBody)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<EditUserBean>> changeBirthday(RequestBody requestBody) {
        return RxService.createApi(MyApi.class)
                .changeBirthday(requestBody)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<EditUserBean>> changeSignature(RequestBody requestBody) {
        return RxService.createApi(MyApi.class)
                .changeSignature(requestBody)
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * Logout also travels as a RequestBody and yields BaseResponse<EditUserBean>, like the edit
     * calls.
     */
    @Override
    public Observable<BaseResponse<EditUserBean>> logout(RequestBody requestBody) {
        return RxService.createApi(MyApi.class)
                .logout(requestBody)
                .compose(RxUtil.rxSchedulerHelper());
    }
}
