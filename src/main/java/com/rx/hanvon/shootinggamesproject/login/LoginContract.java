/*
 * Groups the three roles of the login screen: the model returns observables of server responses
 * for the code request and the login, the presenter takes request bodies and drives the model, and
 * the view receives either the response or an error message for each call.
 */
package com.rx.hanvon.shootinggamesproject.login;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginCodeBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginContract {
    interface Model extends BaseModel {
        //获取验证码
        Observable<BaseResponse<LoginCodeBean>> getLoginCode(RequestBody postLoginBean);

        Observable<BaseResponse<LoginBean>> login(RequestBody postLoginBean);
    }

    interface View extends BaseView {
        /**
         * Each request has a success callback taking the full response and an error callback
         * taking a message string.
         */
        void getLoginCode(BaseResponse<LoginCodeBean> data);
        void getLoginCodeError(String msg);

        void getLoginSuccess(BaseResponse<LoginBean> data);
        void loginError(String msg);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void getLoginCode(RequestBody postLoginCodeBean);
        public abstract void login(RequestBody postLoginBean);

    }
}
