/*
 * Attaches the logged-in user's token to outgoing OkHttp requests. On every call it reads the
 * loginInfo JSON saved in the BeautyLivePrefs preferences, parses it into a LoginBean with Gson
 * and adds its token as a "token" header; when nothing is stored, the request is rebuilt without
 * it and passed on down the chain.
 */
package com.rx.hanvon.shootinggamesproject.question.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.xu_mvp_library.BaseApp;
import com.example.xu_mvp_library.net.LoginBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        //用户问题反馈, 登录后添加token请求头
        String current = "";
        for (int i = 0;i<8;i++) {
            Random random=new Random();
            Integer result=random.nextInt(10);
            current = current + String.valueOf(result);
        }

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Request request = chain.request();

        // Preferences are read on each request, so a login or logout takes effect without
        // rebuilding the client.
        SharedPreferences spAccount = BaseApp.getAppContext().getSharedPreferences("BeautyLivePrefs", Context.MODE_PRIVATE);
        String result = spAccount.getString("loginInfo","");

        if (result !=null && !result.equals("")){
            Gson gson2 = new Gson();
            LoginBean loginBean = gson2.fromJson(result, LoginBean.class);

            // addHeader appends, so a token header already on the request would stay alongside
            // this one.
            Request authorised = request.newBuilder().addHeader("token", loginBean.getToken())
                    .method(request.method(),request.body())
                    .build();
            return chain.proceed(authorised);
        }else {
            Request authorised = request.newBuilder()
                    .method(request.method(),request.body())
                    .build();
            return chain.proceed(authorised);
        }
    }
}
