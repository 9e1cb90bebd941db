/*
 * Declares the three parts of the personal-centre MVP for the firmware version query and logout.
 * The Model returns Observables of BaseResponse; the Presenter calls the Model and reports to the
 * View. The version query has success and error callbacks, while logout has only a success
 * callback.
 */
package com.rx.hanvon.shootinggamesproject.user;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetVersionUpdateBean;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * MVP contract of the personal centre: the target's firmware version query and the account logout.
 */
public interface UserContract {

    /**
     * Each method returns an Observable the presenter subscribes to; the request body is passed
     * through unchanged.
     */
    interface Model extends BaseModel {

        Observable<BaseResponse<GetVersionUpdateBean>> getVersionInfo(RequestBody body);

        Observable<BaseResponse<EditUserBean>> logout(RequestBody body);

    }

    interface View extends BaseView {

        /**
         * Receives the whole BaseResponse, so the View itself reads its data and status.
         */
        void getVersionInfoSuccess(BaseResponse<GetVersionUpdateBean> responseBean);

        void getVersionInfoError(String msg);

        void getLogoutSuccess(BaseResponse<EditUserBean> responseBean);
    }

    /**
     * mModel and mView come from BasePresenter and must be attached before either method is
     * called.
     */
    abstract class Presenter extends BasePresenter<UserContract.Model, UserContract.View> {

        public abstract void getVersionInfo(RequestBody body);

        public abstract void logout(RequestBody body);

    }
}
