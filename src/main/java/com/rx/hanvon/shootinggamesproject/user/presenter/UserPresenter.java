/*
 * Implements the personal-centre presenter by subscribing to the model's Observables with
 * BaseObserver, which receives mView. It forwards successes to the View and handles server errors
 * per call. Every Subscription is added to mRxManager, so it is tracked together with the
 * presenter's other subscriptions. mModel and mView must be set before these methods run.
 */
package com.rx.hanvon.shootinggamesproject.user.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.MyApp;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.user.UserContract;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

import okhttp3.RequestBody;

import rx.Subscription;

public class UserPresenter extends UserContract.Presenter {

    /**
     * Left empty, so starting the presenter triggers no request.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void getVersionInfo(RequestBody body) {
        // The subscription starts the request at once; the result arrives later through the
        // observer.
        final Subscription subscription = mModel.getVersionInfo(body)
                .subscribe(new BaseObserver<BaseResponse<GetVersionUpdateBean>>(mView) {

                    @Override
                    public void onSuccess(BaseResponse<GetVersionUpdateBean> getVersionUpdateBean) {
                        mView.getVersionInfoSuccess(getVersionUpdateBean);
                    }

                    @Override
                    public void onServerError(String code) {
                        // The server error value is passed to the View as its message text.
                        mView.getVersionInfoError(code);
                    }
                });
        // Added after subscribe, so the request is already running when it is registered.
        mRxManager.add(subscription);
    }

    /**
     * A failed logout shows the server's message as a toast; the View gets no callback.
     */
    @Override
    public void logout(RequestBody body) {
        final Subscription subscription = mModel.logout(body)
                .subscribe(new BaseObserver<BaseResponse<EditUserBean>>(mView) {

                    @Override
                    public void onSuccess(BaseResponse<EditUserBean> result) {
                        mView.getLogoutSuccess(result);
                    }

                    @Override
                    public void onServerError(String e) {
                        // The toast uses the application context, so it does not depend on the
                        // View.
                        ToastUtils.showToast(MyApp.getAppContext(), e);
                    }
                });
        mRxManager.add(subscription);
    }
}
