package com.example.xu_mvp_library.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.xu_mvp_library.BaseApp;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit API objects (OkHttp, Gson, RxJava 1). The base URL is the system property
 * "shoot.api.base" (default https://api.service.example/aishoot/api/). Once a login is stored
 * ("loginInfo" in SharedPreferences "BeautyLivePrefs"), every request carries its token in the
 * "token" header.
 */
public class RxService {

    public static final String DEFAULT_BASE_URL = "https://api.service.example/aishoot/api/";
    private static final String PREFS_NAME = "BeautyLivePrefs";
    private static final String KEY_LOGIN_INFO = "loginInfo";

    private static Retrofit sRetrofit;
    private static String sRetrofitBaseUrl;

    /**
     * The HTTP API base URL, ending with "/"; paths such as "user/changeheadimage" go after it.
     */
    public static String getBaseUrl() {
        return System.getProperty("shoot.api.base", DEFAULT_BASE_URL);
    }

    /**
     * The API object for a Retrofit service interface.
     */
    public static synchronized <T> T createApi(Class<T> clazz) {
        String baseUrl = getBaseUrl();
        if (sRetrofit == null || !baseUrl.equals(sRetrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            sRetrofitBaseUrl = baseUrl;
        }
        return sRetrofit.create(clazz);
    }

    /**
     * Adds the "token" header of the stored login; requests before login go out unchanged.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = getToken();
            if (token != null && !token.equals("")) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }

        private String getToken() {
            Context context = BaseApp.getAppContext();
            if (context == null) {
                return null;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String loginInfo = sp.getString(KEY_LOGIN_INFO, "");
            if (loginInfo == null || loginInfo.equals("")) {
                return null;
            }
            LoginBean loginBean = new Gson().fromJson(loginInfo, LoginBean.class);
            return loginBean == null ? null : loginBean.getToken();
        }
    }
}
