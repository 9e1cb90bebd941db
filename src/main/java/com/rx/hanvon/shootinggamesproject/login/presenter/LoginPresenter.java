/*
 * Connects the login view to the model. Each method subscribes to the model's observable with a
 * BaseObserver built on mView. A successful response or a server error message goes to the
 * matching view callback, and the subscription is handed to mRxManager. mModel and mView come from
 * the base presenter and must be set before these methods are called.
 */
package com.rx.hanvon.shootinggamesproject.login.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.login.LoginContract;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginCodeBean;

import okhttp3.RequestBody;

import rx.Subscription;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getLoginCode(RequestBody postLoginBean) {
        Subscription rxSubscription = mModel.getLoginCode(postLoginBean)
                .subscribe(new BaseObserver<BaseResponse<LoginCodeBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<LoginCodeBean> data) {
                        mView.getLoginCode(data);
                    }

                    @Override
                    public void onServerError(String msg) {
                        mView.getLoginCodeError(msg);
                    }
                });

        // Stored in mRxManager with the presenter's other subscriptions rather than dropped.
        mRxManager.add(rxSubscription);
    }


    @Override
    public void login(RequestBody postLoginBean) {
        Subscription rxSubscription = mModel.login(postLoginBean)
                .subscribe(new BaseObserver<BaseResponse<LoginBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> data) {
                        mView.getLoginSuccess(data);
                    }

                    @Override
                    public void onServerError(String msg) {
                        // A server error reaches the view only as a message string; the view
                        // decides what to show.
                        mView.loginError(msg);
                    }
                });

        mRxManager.add(rxSubscription);
    }

}
