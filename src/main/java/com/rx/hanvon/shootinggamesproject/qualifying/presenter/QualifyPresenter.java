package com.rx.hanvon.shootinggamesproject.qualifying.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.qualifying.QualifyContract;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBean;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBeanOnline;

import java.util.List;

import okhttp3.RequestBody;

import rx.Subscription;

/**
 * Each method subscribes to one model request through a BaseObserver tied to mView. Success is
 * forwarded to the matching view callback and a server error message goes to an error callback.
 * The subscription is then added to mRxManager. Both rank requests report failure through
 * getrankError. The only code added per method is the choice of view callback.
 */
public class QualifyPresenter extends QualifyContract.Presenter {
    @Override
    public void getrank(RequestBody body) {
        Subscription rxSubscription = mModel.getrank(body)
                .subscribe(new BaseObserver<BaseResponse<List<RankBean>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<RankBean>> listBaseResponse) {
                        mView.getrankSucceess(listBaseResponse);
                    }

                    @Override
                    public void onServerError(String msg) {
                        mView.getrankError(msg);
                    }
                });
        // Adds the subscription to the manager that this presenter's other requests share.
        mRxManager.add(rxSubscription);
    }

    public void getrankOnline(RequestBody body) {
        Subscription rxSubscription = mModel.getrankOnline(body)
                .subscribe(new BaseObserver<BaseResponse<RankBeanOnline>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<RankBeanOnline> listBaseResponse) {
                        mView.getrankOnlineSucceess(listBaseResponse);
                    }

                    @Override
                    public void onServerError(String msg) {
                        // Reuses the rank-list error callback, so the view must already know which
                        // request it made.
                        mView.getrankError(msg);
                    }
                });
        mRxManager.add(rxSubscription);
    }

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
        mRxManager.add(rxSubscription);
    }

    @Override
    public void onStart() {

    }
}
