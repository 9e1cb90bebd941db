/*
 * Each method gets a MyApi service through RxService.createApi, calls the matching endpoint and
 * applies RxUtil.rxSchedulerHelper before returning the Observable. The class keeps no state.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.model;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.net.RxService;
import com.example.xu_mvp_library.utils.helper.RxUtil;
import com.rx.hanvon.shootinggamesproject.api.MyApi;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.qualifying.QualifyContract;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBean;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBeanOnline;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class QualifyModel implements QualifyContract.Model {
    @Override
    public Observable<BaseResponse<List<RankBean>>> getrank(RequestBody body) {
        // Note the name change: the contract's getrank calls the API method getRank.
        return RxService.createApi(MyApi.class)
                .getRank(body)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<RankBeanOnline>> getrankOnline(RequestBody body) {

        // Unlike getrank, this request yields a single RankBeanOnline, not a list.
        return RxService.createApi(MyApi.class)
                .getrankOnline(body)
                .compose(RxUtil.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseResponse<EmptyBean>> uploadShotInfo(RequestBody body) {
        // Same call as in AllOnlineModel, repeated here so the ranking screen's contract can offer
        // uploads too.
        return RxService.createApi(MyApi.class)
                .uploadShotInfo(body)
                .compose(RxUtil.rxSchedulerHelper());
    }
}
