/*
 * Sends the history request to the model and subscribes with a BaseObserver built on the view.
 * Success goes to getHistoryPkListSuccess and server errors go to getHistoryPkListError. Each
 * resulting subscription is handed to mRxManager.
 */
package com.rx.hanvon.shootinggamesproject.pk.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.pk.PkContract;
import com.rx.hanvon.shootinggamesproject.pk.bean.PKFriendsHistory;

import okhttp3.RequestBody;

import rx.Subscription;

public class PkPresenter extends PkContract.Presenter {
    @Override
    public void onStart() {
    }

    @Override
    public void getHistoryPkList(RequestBody requestBody) {
        Subscription rxSubscription = mModel.getHistoryPkList(requestBody)
                .subscribe(new BaseObserver<BaseResponse<PKFriendsHistory>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<PKFriendsHistory> data) {
                        mView.getHistoryPkListSuccess(data);
                    }

                    @Override
                    public void onServerError(String error) {
                        mView.getHistoryPkListError(error);
                    }
                });
        // Registers the subscription with mRxManager, not in a local field, so repeated calls each
        // add their own entry.
        mRxManager.add(rxSubscription);
    }
}
