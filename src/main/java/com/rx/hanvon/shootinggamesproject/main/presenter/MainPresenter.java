/*
 * For each of the three requests, subscribes to the Model's Observable with a BaseObserver bound
 * to mView. It forwards onSuccess to the View's success callback and onServerError to its error
 * callback, then hands the Subscription to mRxManager. Other failures are left to BaseObserver.
 * Each method dereferences mModel at once, so the base presenter must already hold its model and
 * view when a call is made.
 */
package com.rx.hanvon.shootinggamesproject.main.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.main.MainContract;
import com.rx.hanvon.shootinggamesproject.main.bean.GetSoftVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;

import okhttp3.RequestBody;

import rx.Subscription;

public class MainPresenter extends MainContract.Presenter {

    @Override
    public void userInfo(RequestBody body) {
        final Subscription subscription = mModel.userInfo(body)
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>(mView) {

                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> userInfoBean) {
                        mView.getUserInfoSuccess(userInfoBean);
                    }

                    @Override
                    public void onServerError(String code) {
                        // The server's string goes to the view untouched; the view decides whether
                        // anything is shown.
                        mView.getUserInfoError(code);
                    }
                });
        // Stores the running request with the base presenter's manager, which keeps a handle on
        // the request after this method returns.
        mRxManager.add(subscription);
    }

    @Override
    public void bindshoot(RequestBody body) {
        final Subscription subscription = mModel.bindshoot(body)
                .subscribe(new BaseObserver<BaseResponse<EmptyBean>>(mView) {

                    @Override
                    public void onSuccess(BaseResponse<EmptyBean> emptyBeanBaseResponse) {
                        mView.bindshootSuccess(emptyBeanBaseResponse);
                    }

                    @Override
                    public void onServerError(String code) {
                        mView.bindshootError(code);
                    }
                });
        mRxManager.add(subscription);
    }

    /**
     * No request starts here; each view triggers the calls itself, as AboutActivity does from its
     * update button.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void getSoftVersion(RequestBody body) {
        final Subscription subscription = mModel.getSoftVersion(body)
                .subscribe(new BaseObserver<BaseResponse<GetSoftVersionUpdateBean>>(mView) {

                    @Override
                    public void onSuccess(BaseResponse<GetSoftVersionUpdateBean> getSoftVersionUpdateBean) {
                        mView.getSoftVersionSuccess(getSoftVersionUpdateBean);
                    }

                    @Override
                    public void onServerError(String code) {
                        mView.getSoftVersionError(code);
                    }
                });
        mRxManager.add(subscription);
    }
}
