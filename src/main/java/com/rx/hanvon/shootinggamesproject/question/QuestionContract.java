/*
 * Declares the model, view and presenter roles for submitting feedback. The presenter takes a
 * request body, the model returns it as an Rx Observable, and the view receives either the
 * response or an error string.
 */
package com.rx.hanvon.shootinggamesproject.question;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.question.bean.QuestionBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface QuestionContract {
    interface Model extends BaseModel {
        Observable<BaseResponse<QuestionBean>> feedBack(RequestBody json);

    }

    interface View extends BaseView {
        void getFeedBack(BaseResponse<QuestionBean> response);

        void getFeedBackError(String error);
    }

    /**
     * Concrete presenters tie a Model to a View and implement getFeedback.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getFeedback(RequestBody json);
    }
}
