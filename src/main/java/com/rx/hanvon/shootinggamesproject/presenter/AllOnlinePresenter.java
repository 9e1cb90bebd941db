/*
 * Starts the upload through the model and routes the result to the view. Success goes to
 * uploadShotInfoSuccess and a server error message goes to uploadShotInfoError. Each subscription
 * is registered with mRxManager, which it inherits from BasePresenter.
 */
package com.rx.hanvon.shootinggamesproject.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;

import okhttp3.RequestBody;

import rx.Subscription;

public class AllOnlinePresenter extends AllOnlineContract.Presenter {
    @Override
    public void uploadShotInfo(RequestBody body) {
        Subscription rxSubscription = mModel.uploadShotInfo(body)
                .subscribe(new BaseObserver<BaseResponse<EmptyBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<EmptyBean> emptyBeanBaseResponse) {
                        mView.uploadShotInfoSuccess(emptyBeanBaseResponse);
                    }

                    @Override
                    public void onServerError(String msg) {
                        mView.uploadShotInfoError(msg);
                    }
                });
       // Registers the subscription with the presenter's shared manager, so it is held with the
       // others this presenter starts.
       mRxManager.add(rxSubscription);
    }

    @Override
    public void onStart() {

    }
}
