/*
 * Runs the one-click login request: login subscribes to the model's observable and routes a
 * successful response to the view's login and a server error message to getLoginCodeError, both
 * through the BaseObserver built around mView.
 */
package com.rx.hanvon.shootinggamesproject.loginoneclick.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.loginoneclick.LoginOneClickContract;
import com.rx.hanvon.shootinggamesproject.loginoneclick.bean.LoginOneClickBean;

import okhttp3.RequestBody;

import rx.Subscription;

public class LoginOneClickPresenter extends LoginOneClickContract.Presenter {
    @Override
    public void onStart() {

    }

    @Override
    public void login(RequestBody body) {
        Subscription rxSubscription = mModel.login(body)
                .subscribe(new BaseObserver<BaseResponse<LoginOneClickBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<LoginOneClickBean> result) {
                        mView.login(result);
                    }

                    @Override
                    public void onServerError(String message) {
                        mView.getLoginCodeError(message);
                    }
                });
        // The subscription is kept in mRxManager alongside the presenter's other subscriptions
        // rather than being dropped.
        mRxManager.add(rxSubscription);
    }
}
