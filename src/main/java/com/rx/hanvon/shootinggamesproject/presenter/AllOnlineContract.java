/*
 * Sets out the MVP parts for uploading shot information. The Model returns an Observable of the
 * server response. The View gets either the response or an error message. The Presenter links a
 * Model to a View and starts the upload.
 */
package com.rx.hanvon.shootinggamesproject.presenter;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface AllOnlineContract {
    interface Model extends BaseModel {
        Observable<BaseResponse<EmptyBean>> uploadShotInfo(RequestBody body);
    }

    interface View extends BaseView {
        void uploadShotInfoSuccess(BaseResponse<EmptyBean> response);
        void uploadShotInfoError(String msg);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void uploadShotInfo(RequestBody body);

    }
}
