/*
 * Groups the three roles of the main screen's request flow. Model turns a JSON RequestBody into an
 * Observable of BaseResponse for user info, shooter binding and software version. Presenter
 * exposes the same three calls for a view to trigger. View receives one success and one error
 * callback per call. The Presenter is typed on this Model and View, so a subclass can call their
 * methods without casts.
 */
package com.rx.hanvon.shootinggamesproject.main;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetSoftVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface MainContract {              //MVP 契约类

    interface Model extends BaseModel {

        Observable<BaseResponse<UserInfoBean>> userInfo(RequestBody body);

        Observable<BaseResponse<EmptyBean>> bindshoot(RequestBody body);

        Observable<BaseResponse<GetSoftVersionUpdateBean>> getSoftVersion(RequestBody body);

    }

    /**
     * Each error callback receives whatever string BaseObserver passes to onServerError in
     * MainPresenter.
     */
    interface View extends BaseView {

        void getUserInfoSuccess(BaseResponse<UserInfoBean> userInfoBean);

        void getUserInfoError(String msg);

        void bindshootSuccess(BaseResponse<EmptyBean> userInfoBean);

        void bindshootError(String msg);

        void getSoftVersionSuccess(BaseResponse<GetSoftVersionUpdateBean> getSoftVersionUpdateBean);

        void getSoftVersionError(String msg);
    }

    /**
     * Subclasses start a request from each abstract method and answer through the matching View
     * callbacks.
     */
    abstract class Presenter extends BasePresenter<MainContract.Model,MainContract.View> {

        public abstract void userInfo(RequestBody body);

        public abstract void bindshoot(RequestBody body);

        public abstract void getSoftVersion(RequestBody body);

    }
}
