package com.rx.hanvon.shootinggamesproject;

import com.example.xu_mvp_library.BaseApp;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The application (named in the manifest). Sets up LitePal's database and holds the state the
 * screens share: the WeChat API object (AppUtils.regToWx), the ring lists of a single-device PK,
 * and the players and board picture (PNG as hex) a finished online PK hands to its result screen.
 */
public class MyApp extends BaseApp {

    public static IWXAPI api;

    public static List<List<String>> mRingNumListList = new ArrayList<>();

    public static List<WsJoinPKBean.DataDTO.UserListDTO> userListDTOs;

    public static String hex;

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
