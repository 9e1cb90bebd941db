/*
 * Sends feedback through the model and routes the outcome to the view: a success response goes to
 * getFeedBack and a server error message to getFeedBackError, while BaseObserver also receives
 * mView for its own handling. mModel, mView and mRxManager must already be set before getFeedback
 * is called.
 */
package com.rx.hanvon.shootinggamesproject.question.presenter;

import com.example.xu_mvp_library.base.BaseObserver;
import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.question.QuestionContract;
import com.rx.hanvon.shootinggamesproject.question.bean.QuestionBean;

import okhttp3.RequestBody;

import rx.Subscription;

/**
 * 上传反馈内容并处理返回数据；
 */
public class QuestionPresenter extends QuestionContract.Presenter{
    @Override
    public void onStart() {

    }

    @Override
    public void getFeedback(RequestBody requestBody) {
        Subscription rxSubscription =mModel.feedBack(requestBody)
                .subscribe(new BaseObserver<BaseResponse<QuestionBean>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<QuestionBean> baseResponse) {
                        mView.getFeedBack(baseResponse);
                    }

                    @Override
                    public void onServerError(String message) {
                        mView.getFeedBackError(message);
                    }
                });
        // Registering with mRxManager keeps the subscription where it can be released together
        // with the others it holds.
        mRxManager.add(rxSubscription);
    }
}
