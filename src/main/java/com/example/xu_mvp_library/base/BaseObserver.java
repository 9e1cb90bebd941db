package com.example.xu_mvp_library.base;

import com.example.xu_mvp_library.event.TokenExpired;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for a request answering a BaseResponse. Code "200" goes to onSuccess; code "401"
 * (token expired) posts TokenExpired on the default EventBus; any other code goes to
 * onServerError with the server's msg. A failed request (no connection, HTTP error, unreadable
 * answer) also goes to onServerError, with a short description.
 */
public abstract class BaseObserver<T extends BaseResponse> extends Subscriber<T> {

    public static final String CODE_SUCCESS = "200";
    public static final String CODE_TOKEN_EXPIRED = "401";

    /**
     * The view that made the request. Private, so that the callers' anonymous subclasses still see
     * their presenter's own mView.
     */
    private final BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    public abstract void onSuccess(T t);

    public abstract void onServerError(String msg);

    @Override
    public void onNext(T t) {
        if (t == null) {
            onServerError("服务器返回数据为空");
            return;
        }
        String code = t.getCode();
        if (CODE_SUCCESS.equals(code)) {
            onSuccess(t);
        } else if (CODE_TOKEN_EXPIRED.equals(code)) {
            EventBus.getDefault().post(new TokenExpired());
        } else {
            onServerError(t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onServerError("服务器异常(" + ((HttpException) e).code() + ")");
        } else if (e instanceof IOException) {
            onServerError("网络异常，请检查网络");
        } else {
            onServerError(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    @Override
    public void onCompleted() {
    }
}
