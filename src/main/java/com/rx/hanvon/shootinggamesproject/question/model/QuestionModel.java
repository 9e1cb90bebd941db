/*
 * Sends the feedback request body through the MyApi feedBack endpoint and returns the resulting
 * observable, composed with RxUtil.rxSchedulerHelper, for the presenter to subscribe to.
 */
package com.rx.hanvon.shootinggamesproject.question.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.question.QuestionContract;
import com.rx.hanvon.shootinggamesproject.question.bean.QuestionBean;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 上传反馈内容文件
 */

public class QuestionModel implements QuestionContract.Model{

    @Override
    public Observable<BaseResponse<QuestionBean>> feedBack(RequestBody requestBody) {
        // A new API instance is requested from RxService on every call rather than kept in a
        // field.
        return RxService.createApi(MyApi.class)
                .feedBack(requestBody)
                .compose(RxUtil.<BaseResponse<QuestionBean>>rxSchedulerHelper());
    }
}
