/*
 * Defines the three roles for quitting a PK. The Model turns a request body into an Observable of
 * an EmptyBean response. The Presenter subscribes to it and reports success or an error string to
 * the View.
 */
package com.rx.hanvon.shootinggamesproject.pk;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface PkTargetContract {
       interface View extends BaseView {
              void quitPkSuccess(BaseResponse<EmptyBean> baseResponse);
              void quitPkError(String error);
       }

       interface Model extends BaseModel {
              //退出pk
              Observable<BaseResponse<EmptyBean>> quitPk(RequestBody requestBody);
       }

       /**
        * Binds the Model and View types, which subclasses reach through the mModel and mView
        * fields of BasePresenter.
        */
       abstract class Presenter extends BasePresenter<Model, PkTargetContract.View> {
              public abstract void quitPk(RequestBody requestBody);
       }
}
