/*
 * Sets out the MVP parts for the ranking screen. The Model offers three requests: a rank list, an
 * online rank object and a shot-info upload. The Presenter declares only getrank and
 * uploadShotInfo, so getrankOnline can be reached only through the concrete presenter type.
 */
package com.rx.hanvon.shootinggamesproject.qualifying;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.base.BaseView;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBean;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBeanOnline;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface QualifyContract {
    interface Model extends BaseModel {
        Observable<BaseResponse<List<RankBean>>> getrank(RequestBody body);
        Observable<BaseResponse<RankBeanOnline>> getrankOnline(RequestBody body);

        Observable<BaseResponse<EmptyBean>> uploadShotInfo(RequestBody body);
    }

    interface View extends BaseView {
        void getrankSucceess(BaseResponse<List<RankBean>> response);
        void getrankOnlineSucceess(BaseResponse<RankBeanOnline> response);
        /**
         * One error callback serves both rank requests, so the view cannot tell which of them
         * failed.
         */
        void getrankError(String msg);

        void uploadShotInfoSuccess(BaseResponse<EmptyBean> response);

        void uploadShotInfoError(String msg);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getrank(RequestBody body);

        public abstract void uploadShotInfo(RequestBody body);
    }
}
