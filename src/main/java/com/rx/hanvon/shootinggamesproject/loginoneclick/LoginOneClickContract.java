/*
 * Declares the three roles of the one-click login screen: the model turns a request body into an
 * observable login response, the presenter's login starts that request, and the view gets either
 * the full response through login or an error message through getLoginCodeError.
 */
package com.rx.hanvon.shootinggamesproject.loginoneclick;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.loginoneclick.bean.LoginOneClickBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginOneClickContract {
    interface Model extends BaseModel {
        Observable<BaseResponse<LoginOneClickBean>> login(RequestBody body);
    }

    interface View extends BaseView {
        void login(BaseResponse<LoginOneClickBean> result);
        void getLoginCodeError(String result);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void login(RequestBody body);
    }

}
