package com.example.xu_mvp_library.base;

/**
 * The envelope of every server answer: {"code": "200", "msg": "success", "data": ...}.
 * code is a String; "200" means success.
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private String checkCode;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
