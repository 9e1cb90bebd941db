/*
 * Declares the HTTP endpoints the app calls through Retrofit. Each one is a POST that takes a
 * caller-built RequestBody and returns an RxJava 1 Observable of BaseResponse wrapping a typed
 * payload. The paths are relative, so they resolve against the base URL of the Retrofit instance
 * that creates this interface. Every method except feedBack sets a JSON Content-type header, so
 * callers must serialise their body as JSON. The endpoints fall into three areas: user account and
 * profile, target-machine data under "shoot/", and PK rooms under "pk/".
 */
package com.rx.hanvon.shootinggamesproject.api;

import com.example.xu_mvp_library.base.BaseResponse;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EditUserBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginCodeBean;
import com.rx.hanvon.shootinggamesproject.loginoneclick.bean.LoginOneClickBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetSoftVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.main.bean.GetVersionUpdateBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.CreatePkBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.PKFriendsHistory;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBean;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBeanOnline;
import com.rx.hanvon.shootinggamesproject.question.bean.QuestionBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface MyApi {

    /**
     * With no header here, the content type comes from the RequestBody itself, so this call can
     * carry a non-JSON body.
     */
    @POST("user/uploadfeedback")
    Observable<BaseResponse<QuestionBean>> feedBack(@Body RequestBody uploadBean);
    @Headers({"Content-type:application/json"})
    @POST("user/getuserinfo")
    Observable<BaseResponse<UserInfoBean>> userInfo(@Body RequestBody uploadBean);//获取用户信息
    /**
     * getRank returns a list of RankBean, whereas getrankOnline below returns a single
     * RankBeanOnline object, so the two are unwrapped differently.
     */
    @Headers({"Content-type:application/json"})
    @POST("user/getrank")
    Observable<BaseResponse<List<RankBean>>> getRank(@Body RequestBody uploadBean);//获取排位信息
    @Headers({"Content-type:application/json"})
    @POST("shoot/getRankInfoList")
    Observable<BaseResponse<RankBeanOnline>> getrankOnline(@Body RequestBody uploadBean);//获取线上赛信息
    /**
     * loginNormal and login post to different paths and return different payload types, so the two
     * login flows are not interchangeable.
     */
    @Headers({"Content-type:application/json"})
    @POST("user/login")
    Observable<BaseResponse<LoginBean>> loginNormal(@Body RequestBody uploadBean);
    @Headers({"Content-type:application/json"})
    @POST("user/getverifycode")
    Observable<BaseResponse<LoginCodeBean>> getLoginCode(@Body RequestBody uploadBean);//获取验证码
    @Headers({"Content-type:application/json"})
    @POST("user/oneclicklogin")
    Observable<BaseResponse<LoginOneClickBean>> login(@Body RequestBody uploadBean);//手机号验证码登录
    /**
     * Two separate version checks: this one is for target paper and the next is for the app, each
     * with its own payload type.
     */
    @Headers({"Content-type:application/json"})
    @POST("shoot/getversioninfo")
    Observable<BaseResponse<GetVersionUpdateBean>> getVersionInfo(@Body RequestBody uploadBean);//获取靶纸版本信息
    @Headers({"Content-type:application/json"})
    @POST("shoot/getsoftversion")
    Observable<BaseResponse<GetSoftVersionUpdateBean>> getSoftVersion(@Body RequestBody uploadBean);//获取app版本信息
    /**
     * uploadShotInfo, bindshoot and unbindshoot all return BaseResponse<EmptyBean>, so any result
     * callers use comes from the wrapper.
     */
    @Headers({"Content-type:application/json"})
    @POST("shoot/uploadShotInfo")
    Observable<BaseResponse<EmptyBean>> uploadShotInfo(@Body RequestBody uploadBean);//上传射击记录
    @Headers({"Content-type:application/json"})
    @POST("user/bindshoot")
    Observable<BaseResponse<EmptyBean>> bindshoot(@Body RequestBody uploadBean);//绑定靶机
    @Headers({"Content-type:application/json"})
    @POST("user/unbindshoot")
    Observable<BaseResponse<EmptyBean>> unbindshoot(@Body RequestBody uploadBean);//解绑靶机
    /**
     * logout and the four change endpoints below all return EditUserBean, so callers can handle
     * their responses the same way.
     */
    @Headers({"Content-type:application/json"})
    @POST("user/logout")
    Observable<BaseResponse<EditUserBean>> logout(@Body RequestBody uploadBean);//登出
    @Headers({"Content-type:application/json"})
    @POST("user/changesex")
    Observable<BaseResponse<EditUserBean>> changeSex(@Body RequestBody uploadBean);//更改性别
    @Headers({"Content-type:application/json"})
    @POST("user/changesignature")
    Observable<BaseResponse<EditUserBean>> changeSignature(@Body RequestBody uploadBean);//更改签名
    @Headers({"Content-type:application/json"})
    @POST("user/changenickname")
    Observable<BaseResponse<EditUserBean>> editNickName(@Body RequestBody uploadBean);//更改昵称
    @Headers({"Content-type:application/json"})
    @POST("user/changebirthday")
    Observable<BaseResponse<EditUserBean>> changeBirthday(@Body RequestBody uploadBean);//更改生日

    /**
     * Unlike the other PK calls, this one returns a PKFriendsHistory payload rather than a list
     * type.
     */
    @Headers({"Content-type:application/json"})
    @POST("pk/gethistorypklist")
    Observable<BaseResponse<PKFriendsHistory>> getHistoryPkList(@Body RequestBody uploadBean);//获取pk历史

    /**
     * createPk returns a CreatePkBean payload, while joinPk and quitPk below return EmptyBean.
     */
    @Headers({"Content-type:application/json"})
    @POST("pk/createpk")
    Observable<BaseResponse<CreatePkBean>> createPk(@Body RequestBody uploadBean);//创建PK房间

    @Headers({"Content-type:application/json"})
    @POST("pk/joinpk")
    Observable<BaseResponse<EmptyBean>> joinPk(@Body RequestBody uploadBean);//加入PK房间

    @Headers({"Content-type:application/json"})
    @POST("pk/quitpk")
    Observable<BaseResponse<EmptyBean>> quitPk(@Body RequestBody uploadBean);//退出PK房间

}
