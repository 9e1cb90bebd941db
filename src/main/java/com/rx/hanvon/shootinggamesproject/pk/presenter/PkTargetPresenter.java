/*
 * Sends a quit-PK request to the model and subscribes with a BaseObserver built on the view.
 * Success goes to quitPkSuccess and server errors go to quitPkError. The subscription is handed to
 * mRxManager.
 */
package com.rx.hanvon.shootinggamesproject.pk.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.pk.PkTargetContract;

import okhttp3.RequestBody;

import rx.Subscription;

public class PkTargetPresenter extends PkTargetContract.Presenter{

    @Override
    public void onStart() {
    }

    @Override
    public void quitPk(RequestBody requestBody) {
        Subscription rxSubscription = mModel.quitPk(requestBody)
                .subscribe(new BaseObserver<BaseResponse<EmptyBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<EmptyBean> data) {
                        mView.quitPkSuccess(data);
                    }

                    @Override
                    public void onServerError(String error) {
                        mView.quitPkError(error);
                    }
                });
        // Registers the subscription with mRxManager, so repeated quit requests each add their own
        // entry.
        mRxManager.add(rxSubscription);
    }
}
