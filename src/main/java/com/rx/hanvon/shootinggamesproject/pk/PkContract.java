/*
 * Defines the three roles for loading the PK history list. The Model turns a request body into an
 * Observable of the server response. The Presenter subscribes to that Observable and passes the
 * full BaseResponse, or an error string, to the View.
 */
package com.rx.hanvon.shootinggamesproject.pk;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.pk.bean.PKFriendsHistory;

import okhttp3.RequestBody;

import rx.Observable;

public interface PkContract {
    interface View extends BaseView {
        void getHistoryPkListSuccess(BaseResponse<PKFriendsHistory> baseResponse);
        void getHistoryPkListError(String error);
    }

    interface Model extends BaseModel {
        //获取历史Pk列表（所有）
        Observable<BaseResponse<PKFriendsHistory>> getHistoryPkList(RequestBody requestBody);
    }

    /**
     * Binds the Model and View types, which subclasses reach through the mModel and mView fields
     * of BasePresenter.
     */
    abstract class Presenter extends BasePresenter<PkContract.Model, PkContract.View> {
        public abstract void getHistoryPkList(RequestBody requestBody);
    }

}
