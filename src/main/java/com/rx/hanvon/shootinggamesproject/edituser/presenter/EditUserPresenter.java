/*
 * Runs the five edit-user requests and routes each outcome. Every request method follows the same
 * path: ask mModel for the observable, subscribe a BaseObserver built with mView, forward a
 * successful BaseResponse to the matching view callback, show the message as a toast on a server
 * error, and hand the Subscription to mRxManager. mModel, mView and mRxManager come from
 * BasePresenter and must be set before any request method is called. Calling a method twice starts
 * two independent subscriptions.
 */
package com.rx.hanvon.shootinggamesproject.edituser.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.MyApp;
import com.rx.hanvon.shootinggamesproject.edituser.EditUserContract;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

import okhttp3.RequestBody;

import rx.Subscription;

public class EditUserPresenter extends EditUserContract.Presenter {
    /**
     * No start-up work; each request begins only when its method is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void editNickName(RequestBody requestBody) {
        // Subscribing here starts the nickname request; the observer is also given mView.
        Subscription rxSubscription = mModel.editNickName(requestBody)
                .subscribe(new BaseObserver<BaseResponse<EditUserBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<EditUserBean> result) {
                        mView.getEditNickNameSuccess(result);
                    }

                    // Shown with the application context rather than the view; the view gets no
                    // callback in this case.
                    @Override
                    public void onServerError(String e) {
                        ToastUtils.showToast(MyApp.getAppContext(), e);
                    }

                });
        // Stored in mRxManager, which collects every subscription this presenter starts.
        mRxManager.add(rxSubscription);
    }

    @Override
    public void changeSex(RequestBody requestBody) {
        // Same flow as editNickName; success goes to getChangeSexSuccess.
        Subscription rxSubscription = mModel.changeSex(requestBody)
                .subscribe(new BaseObserver<BaseResponse<EditUserBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<EditUserBean> result) {
                        mView.getChangeSexSuccess(result);
                    }

                    @Override
                    public void onServerError(String e) {
                        ToastUtils.showToast(MyApp.getAppContext(), e);
                    }

                });
        mRxManager.add(rxSubscription);
    }

    @Override
    public void changeBirthday(RequestBody requestBody) {
        // Same flow; success goes to getChangeBirthdaySuccess, and a server error only shows a
        // toast.
        Subscription rxSubscription = mModel.changeBirthday(requestBody)
                .subscribe(new BaseObserver<BaseResponse<EditUserBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<EditUserBean> result) {
                        mView.getChangeBirthdaySuccess(result);
                    }

                    @Override
                    public void onServerError(String e) {
                        ToastUtils.showToast(MyApp.getAppContext(), e);
                    }

                });
        mRxManager.add(rxSubscription);
    }

    @Override
    public void changeSignature(RequestBody requestBody) {
        // Same flow; success goes to getChangeSignatureSuccess.
        Subscription rxSubscription = mModel.changeSignature(requestBody)
                .subscribe(new BaseObserver<BaseResponse<EditUserBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<EditUserBean> result) {
                        mView.getChangeSignatureSuccess(result);
                    }

                    @Override
                    public void onServerError(String e) {
                        ToastUtils.showToast(MyApp.getAppContext(), e);
                    }

                });
        mRxManager.add(rxSubscription);
    }

    @Override
    public void logout(RequestBody requestBody) {
        // Logout follows the same flow; on success the response goes to getLogoutSuccess.
        Subscription rxSubscription = mModel.logout(requestBody)
                .subscribe(new BaseObserver<BaseResponse<EditUserBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<EditUserBean> result) {
                        mView.getLogoutSuccess(result);
                    }

                    @Override
                    public void onServerError(String e) {
                        ToastUtils.showToast(MyApp.getAppContext(), e);
                    }

                });
        mRxManager.add(rxSubscription);
    }

}
