/*
 * Declares the edit-user MVP contract: a view with one success callback per request, a model
 * returning observables of BaseResponse<EditUserBean>, and a presenter joining them. Each of the
 * five operations (nickname, sex, birthday, signature, logout) takes an okhttp RequestBody and
 * flows from presenter to model and back to the view.
 */
package com.rx.hanvon.shootinggamesproject.edituser;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface EditUserContract {
    /**
     * Callbacks the presenter invokes with the server response after each request succeeds.
     */
    interface View extends BaseView {
        void getEditNickNameSuccess(BaseResponse<EditUserBean> result);

        void getChangeSexSuccess(BaseResponse<EditUserBean> result);

        void getChangeBirthdaySuccess(BaseResponse<EditUserBean> result);

        void getChangeSignatureSuccess(BaseResponse<EditUserBean> result);

        void getLogoutSuccess(BaseResponse<EditUserBean> result);
    }

    /**
     * Each method returns an observable for one request without subscribing to it.
     */
    interface Model extends BaseModel {
        Observable<BaseResponse<EditUserBean>> editNickName(RequestBody requestBody);

        Observable<BaseResponse<EditUserBean>> changeSex(RequestBody requestBody);

        Observable<BaseResponse<EditUserBean>> changeBirthday(RequestBody requestBody);

        Observable<BaseResponse<EditUserBean>> changeSignature(RequestBody requestBody);

        Observable<BaseResponse<EditUserBean>> logout(RequestBody requestBody);

    }

    /**
     * Typed to this Model and View, so concrete presenters get matching mModel and mView fields
     * from BasePresenter.
     */
    abstract class Presenter extends BasePresenter<EditUserContract.Model, EditUserContract.View> {
        public abstract void editNickName(RequestBody requestBody);

        public abstract void changeSex(RequestBody requestBody);

        public abstract void changeBirthday(RequestBody requestBody);

        public abstract void changeSignature(RequestBody requestBody);

        public abstract void logout(RequestBody requestBody);
    }
}
