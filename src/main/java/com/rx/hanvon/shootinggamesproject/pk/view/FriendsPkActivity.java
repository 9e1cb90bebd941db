/*
 * Runs a two-player friends PK room screen over a WebSocket. A background thread opens the socket;
 * the client then either creates a room or, when launched with an invitation code, joins one.
 * Server messages carry a string "code" that selects the handler: store the invitation code,
 * redraw the two player slots, open the target screen, forward data over EventBus, or resend a
 * reconnect or create command. Outgoing commands are JSON with a numeric "command" and the login
 * token, sent through the shared static socket, while a main-thread handler sends a heartbeat
 * every 10 seconds and restarts the connection when a send fails. Hex-decoded Bluetooth gun
 * notifications can dismiss the help dialog, close the screen or start the PK.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rx.hanvon.shootinggamesproject.MyApp;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.dialog.PkFirendsHelpDialog;
import com.rx.hanvon.shootinggamesproject.event.ReferseConnectBle;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.pk.FinishEvent;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsCreatePkResponse;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsUploadShootBean;
import com.rx.hanvon.shootinggamesproject.utils.AppUtils;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsPkActivity extends BaseActivity {
    private static final String TAG = "OnlineMatchingActivity";

    @BindView(R.id.tv_refersh)
    TextView tvRefersh;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_me)
    TextView tvMe;
    @BindView(R.id.tv_opponent)
    TextView tvOpponent;
    @BindView(R.id.iv_me)
    ImageView ivMe;
    @BindView(R.id.iv_opponent)
    ImageView ivOpponent;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_copy_link)
    TextView tvCopyLink;
    private PkFirendsHelpDialog pkFirendsHelpDialog;
    private UserInfoBean userInfoBean;
    private Handler myHandler = new Handler();
    private Handler mHandler = new Handler();
    /**
     * Static, so the static uploadShootData can reach it without an instance; assigned in onOpen
     * and cancelled in onDestroy or on server code "7".
     */
    private static WebSocket mWebSocket;
    /**
     * Static for the same reason as mWebSocket; filled from the launching intent, from prefs, or
     * from server code "1", and reset to "" in onDestroy.
     */
    private static String invitationCode = "";
    private String tokenCreatePk;
    private String myToken;
    private WebSocketThread thread;
    /**
     * True only when the intent carried a non-empty invitation code; it makes onOpen send joinPk
     * instead of createPK and makes invitationUser return early. Server code "5" clears it.
     */
    private boolean isInvitation;
    /**
     * Set by the heartbeat after a failed send, so the replacement connection's onOpen does not
     * create a second room.
     */
    private boolean isReConnect;
    /**
     * Also the minimum gap, measured from sendTime, that must pass before the heartbeat actually
     * sends.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    /**
     * The endpoint can be overridden through the "shoot.pk.socket" system property; otherwise the
     * default URL is used.
     */
    private final String WEBSOCKET_HOST_AND_PORT = System.getProperty("shoot.pk.socket", "wss://api.shootgame.example/pkgun/api/pk");
    /**
     * Starts at 0, so the first heartbeat run always passes the elapsed-time check.
     */
    private long sendTime = 0L;
    /**
     * User id of the non-admin member from codes "2" or "5"; while empty, the delete icon sends no
     * kick.
     */
    private String opponentId = "";
    /**
     * Set only when server code "2" shows the admin entry's id equal to the local user's id; it
     * picks the start button's look.
     */
    boolean isAdmin = false;
    Gson gson = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pk_friends;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets onFinishEvent receive FinishEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The help dialog appears only until the pref flag is set; later visits show a loading
        // dialog instead, which the first server message dismisses.
        if (!PrefsHelper.getDIALOG_PK_FRIEND_HELP()) {
            showHelpDialog();
            PrefsHelper.setDIALOG_PK_FRIEND_HELP(true);
        } else {
            showLoadingDialog("场景准备中。。");
        }


        // An extra such as "abc" sets isInvitation and joins that room; a null or empty extra
        // falls back to the code stored in prefs by earlier server codes "1", "2" or "5".
        String invitationCode_share = getIntent().getStringExtra("invitationCode");
        invitationCode = invitationCode_share;
        if (invitationCode_share != null && !invitationCode_share.equals("")) {
            isInvitation = true;
        } else {
            invitationCode = PrefsHelper.getInvitationCode();
            LogUtil.i("invitationCode_share1", invitationCode_share);
            LogUtil.i("invitationCode_share2", invitationCode);
        }


        userInfoBean = PrefsHelper.getUserInfo();
        // Without stored user info, no socket is opened, no name or avatar is shown and no
        // Bluetooth listener is set.
        if (userInfoBean == null) {
            return;
        }

        // Started after the user-info check, since the member list is matched against it.
        new WebSocketThread().start();

        // The nickname wins when non-empty; otherwise the user name is shown.
        if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
            tvMe.setText(userInfoBean.getNickName());
        } else {
            tvMe.setText(userInfoBean.getUserName());
        }

        // A joining guest skips loading its own avatar here; the admin slot is later drawn from
        // server code "2".
        if (!(userInfoBean.getHeadImage() == null || userInfoBean.getHeadImage().equals("")) && !isInvitation) {
            Glide.with(this).asBitmap().load(userInfoBean.getHeadImage()).apply(options).into(ivMe);
        }


        boolean haveBluetoothGun = MainActivity.haveBluetoothGun;
        // The listener is handed to MainActivity, which calls it with each characteristic
        // notification from the gun.
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                // The hex string has two characters per byte, so substring(4, 6) is byte 2 and
                // substring(12, 14) is byte 6; a value whose byte 2 is 03 and byte 6 is 01 takes
                // the first branch below.
                String value = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i("蓝牙SinglePeopleNumberChoiceActivity", value);


                // Notifications that arrive while another screen is on top are ignored.
                if (!ToolsUtil.isActivityTop(FriendsPkActivity.class, FriendsPkActivity.this)) {
                    return;
                }

                // Byte 2 "03" with byte 6 "01": an open help dialog is dismissed first; otherwise
                // the screen closes.
                if (value.substring(4, 6).equals("03") && value.substring(12, 14).equals("01")) {
                    if (pkFirendsHelpDialog != null && pkFirendsHelpDialog.isShowing()) {
                        pkFirendsHelpDialog.dismiss();
                    } else {
                        finish();
                    }
                }
                // Byte 2 "03" with byte 6 "03": an open help dialog is dismissed first; otherwise
                // command 3 starts the PK.
                if (value.substring(4, 6).equals("03") && value.substring(12, 14).equals("03")) {
                    if (pkFirendsHelpDialog != null && pkFirendsHelpDialog.isShowing()) {
                        pkFirendsHelpDialog.dismiss();
                    } else {
                        startPk();
                    }
                }
            }
        });


    }


    /**
     * The default avatar stands in while loading, when the URL is null and when loading fails.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)
            .fallback(R.drawable.iv_user_default_avatar)
            .error(R.drawable.iv_user_default_avatar);

    /**
     * The dialog is built once, placed from tvHelp's coordinates and reused. On confirm, the 500
     * ms shrink animation runs and the dismiss is posted with the same delay, so the animation can
     * finish before the dialog closes.
     */
    private void showHelpDialog() {
        if (pkFirendsHelpDialog == null) {
            pkFirendsHelpDialog = new PkFirendsHelpDialog(this, tvHelp.getX(), tvHelp.getY(), myHandler);
        }
        pkFirendsHelpDialog.setsConfirm("确认",
                new PkFirendsHelpDialog.ConfirmListener() {
                    @Override
                    public void onClick(View view, String input) {
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pkFirendsHelpDialog.dismiss();
                            }
                        }, 500);
                        animationDismiss(500);
                    }
                }).show();
    }

    @OnClick({R.id.tv_finish, R.id.tv_help, R.id.tv_refersh, R.id.tv_start, R.id.iv_opponent, R.id.iv_del, R.id.ll_ring_history})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_help:
                showHelpDialog();
                break;
            case R.id.tv_refersh:
                startOrRefershBleScan();
                break;
            case R.id.tv_start:
                // "请邀请对手" is the text server code "5" sets when the opponent slot is empty, so the
                // button invites while no opponent is present and starts the PK otherwise.
                if (tvOpponent.getText().equals("请邀请对手")) {
                    invitationUser();
                } else {
                    startPk();
                }
                break;
            case R.id.iv_opponent:
                invitationUser();
                break;
            case R.id.iv_del:
                // A kick is sent only after a member list has filled opponentId.
                if (!(opponentId == null || opponentId.equals(""))) {
                    kickUser(opponentId);
                }
                break;
            case R.id.ll_ring_history:
                startActivity(FriendsPkRingHistoryActivity.class);
                break;
        }
    }


    /**
     * 邀请用户
     */
    private void invitationUser() {
        // Nothing is shared without a code, or by a guest who joined through an invitation.
        if (invitationCode == null || invitationCode.equals("") || isInvitation) {
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();

        // The room's invitation code is appended as the "code" query parameter of the shared page.
        webpageObject.webpageUrl = "https://api.shootgame.example/pkgun/static/invitefriend/pkfriends.html?code=" + invitationCode;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "PKGUN";
        msg.description = "这里有很精彩射击PK，赶快来加入吧！";

        // The launcher icon becomes the share thumbnail; it is recycled after encoding because
        // bmpToByteArray is called with true.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The WeChat API is registered on demand before the request is sent.
        if (MyApp.api == null) {
            AppUtils.regToWx();
        }
        MyApp.api.sendReq(req);
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 changes nothing. When
     * needRecycle is true, the bitmap must not be used after this call.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a per-request id from the current milliseconds, for example "webpage_" followed by
     * the millis; a null or empty type yields only the millis.
     */
    private String getTransaction(String type) {
        if (!TextUtils.isEmpty(type)) {
            return type + "_" + System.currentTimeMillis();
        } else {
            return String.valueOf(System.currentTimeMillis());
        }
    }


    /**
     * Moves initSocket off the main thread. Exceptions are only printed, so a failed start leaves
     * mWebSocket unchanged.
     */
    class WebSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                initSocket();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks also stops the heartbeat loop and the pending refresh-button
        // task.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        // Clears the static code so a later instance or uploadShootData does not reuse this room's
        // code.
        invitationCode = "";
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关闭dialog动画
     */
    public void animationDismiss(int duration) {
        // Moves the dialog's layout toward tvHelp's position while scaling it to zero over the
        // given duration; pkFirendsHelpDialog must already exist.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "translationX", 0, tvHelp.getX()).setDuration(duration),
                ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "translationY", 0, tvHelp.getY()).setDuration(duration),
                ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "scaleX", 1f, 0.8f, 0f).setDuration(duration),
                ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "scaleY", 1f, 0.8f, 0f).setDuration(duration)
        );
        animatorSet.start();
    }




    /**
     * 从剪贴板获取内容
     */
    public static String paste() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) MyApp.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the first clip item's text, or "" when there is no clipboard service, no primary
        // clip, no items or empty text.
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            String addedTextFromClipboard = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
            if (!TextUtils.isEmpty(addedTextFromClipboard)) {
                return addedTextFromClipboard;
            }
        }
        return "";
    }

    /**
     * 复制内容到剪贴板
     */
    private boolean copyStr(String str) {
        // Any failure while reaching the clipboard is reported as false instead of being thrown.
        try {
            ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", str);
            systemService.setPrimaryClip(mClipData);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void initSocket() throws UnknownHostException, IOException {
        // A new client and listener are built for each connection attempt, including
        // heartbeat-triggered reconnects.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(WEBSOCKET_HOST_AND_PORT)
                .build();
        // These callbacks run on OkHttp's threads, which is why every view change below goes
        // through runOnUiThread.
        okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // A connection that opens after the screen has gone is dropped at once.
                if (isDestroyed()) {
                    webSocket.cancel();
                    return;
                }
                // Command senders depend on this assignment; calling them before the first open
                // reaches a null socket.
                mWebSocket = webSocket;
                LogUtil.e("okws", "接收消息的回调--------------1");
                // A guest joins with the invitation code; an owner creates a room, except on a
                // heartbeat-triggered reconnect.
                if (isInvitation) {
                    joinPk();
                } else {
                    if (!isReConnect)
                        createPK();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);

                LogUtil.e("okws", "接收消息的回调--------------" + text);

                JSONObject jsonObject = null;
                try {
                    // Every text frame must be JSON with string "code" and "msg" fields; otherwise
                    // a RuntimeException is thrown on the socket thread.
                    jsonObject = new JSONObject(text);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }


                String code = "";
                String msg = "";
                try {
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                LogUtil.e("code", "接收消息的回调--------------code:" + code);


                // Any parsed message counts as the first server reply, so the loading dialog is
                // dismissed here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
                switch (code) {
                    case "1":
                        // 创建房间成功，保存邀请码
                        TypeToken<WsCreatePkResponse> typeToken = new TypeToken<WsCreatePkResponse>() {
                        };
                        WsCreatePkResponse response = gson.fromJson(text, typeToken.getType());
                        // Code "1" is the room-created reply; its invitation code is kept in the
                        // static field and persisted to prefs on the main thread.
                        invitationCode = response.getData().getInvitationCode();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PrefsHelper.setInvitationCode(invitationCode);
                            }
                        });

                        break;
                    case "2":
                        // 刷新房间成员信息
                        TypeToken<WsJoinPKBean> typeToken1 = new TypeToken<WsJoinPKBean>() {
                        };
                        WsJoinPKBean wsJoinPKBean = gson.fromJson(text, typeToken1.getType());
                        // Code "2" redraws both slots from the member list: the admin entry fills
                        // the "me" slot and any other entry fills the opponent slot. For example,
                        // admin "5" with local id 5 and member "9" gives isAdmin true, a lit start
                        // button, a visible delete icon and opponentId "9".
                        for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : wsJoinPKBean.getData().getUserList()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PrefsHelper.setInvitationCode(invitationCode);
                                    if (userListDTO.getAdmin()) {
                                        if (userListDTO.getNickname() != null && !userListDTO.getNickname().equals("")) {
                                            tvMe.setText(userListDTO.getNickname());
                                        } else {
                                            // The server id is a string, so it is parsed to an int
                                            // before comparison with the local user id.
                                            if (Integer.parseInt(userListDTO.getUserId()) == userInfoBean.getId()) {
                                                tvMe.setText(userInfoBean.getUserName());
                                            } else {
                                                tvMe.setText("匿名用户");
                                            }
                                        }
                                        Glide.with(FriendsPkActivity.this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(ivMe);
                                        if (Integer.parseInt(userListDTO.getUserId()) == userInfoBean.getId()){
                                            isAdmin = true;
                                        }
                                    } else {
                                        if (userListDTO.getNickname() != null && !userListDTO.getNickname().equals("")) {
                                            tvOpponent.setText(userListDTO.getNickname());
                                        } else {
                                            if (Integer.parseInt(userListDTO.getUserId()) == userInfoBean.getId()) {
                                                tvOpponent.setText(userInfoBean.getUserName());
                                            } else {
                                                tvOpponent.setText("匿名用户");
                                            }
                                        }
                                        Glide.with(FriendsPkActivity.this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(ivOpponent);
                                        ivDel.setVisibility(View.VISIBLE);
                                        opponentId = userListDTO.getUserId();
                                    }
                                    LogUtil.i("isAdmin",isAdmin);
                                    // Only the room owner gets the lit start button; everyone else
                                    // sees the waiting-for-owner text.
                                    if (isAdmin) {
                                        tvStart.setBackgroundResource(R.mipmap.iv_f_light);
                                        tvStart.setText("");
                                    } else {
                                        tvStart.setBackgroundResource(R.mipmap.single_pk_c_selectbg);
                                        tvStart.setText("等待房主开始pk");
                                    }
                                }
                            });

                        }
                        break;
                    case "3":
                        // 进入PK打靶界面
                        Intent intent = new Intent(FriendsPkActivity.this, FriendsPkTargetActivity.class);
                        intent.putExtra("startPKInfoJsonStr", text);
                        startActivity(intent);
                        break;
                    case "4":
                        TypeToken<WsJoinPKBean> typeToken2 = new TypeToken<WsJoinPKBean>() {
                        };
                        WsJoinPKBean wsJoinPKBean2 = gson.fromJson(text, typeToken2.getType());
                        // Code "4" posts the member data on EventBus for whichever screen
                        // subscribes to it.
                        EventBus.getDefault().post(wsJoinPKBean2.getData());
                        break;
                    case "5":
                        // 重置对手信息后刷新房间成员
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                tvOpponent.setText("请邀请对手");
                                tvStart.setBackgroundResource(R.mipmap.iv_f_start_dark);
                                ivOpponent.setImageResource(R.mipmap.iv_f_add);
                                ivDel.setVisibility(View.GONE);
                                opponentId = "";
                                isInvitation = false;
                            }
                        });
                        TypeToken<WsJoinPKBean> typeToken11 = new TypeToken<WsJoinPKBean>() {
                        };
                        WsJoinPKBean wsJoinPKBean11 = gson.fromJson(text, typeToken11.getType());
                        for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : wsJoinPKBean11.getData().getUserList()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PrefsHelper.setInvitationCode(invitationCode);
                                    if (userListDTO.getAdmin()) {
                                        if (userListDTO.getNickname() != null && !userListDTO.getNickname().equals("")) {
                                            tvMe.setText(userListDTO.getNickname());
                                        } else {
                                            // Ids are compared as strings here, unlike the integer
                                            // parse in code "2".
                                            if (userListDTO.getUserId().equals(String.valueOf(userInfoBean.getId()))) {
                                                tvMe.setText(userInfoBean.getUserName());
                                            } else {
                                                tvMe.setText("匿名用户");
                                            }
                                        }
                                        Glide.with(FriendsPkActivity.this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(ivMe);
                                    } else {
                                        if (userListDTO.getNickname() != null && !userListDTO.getNickname().equals("")) {
                                            tvOpponent.setText(userListDTO.getNickname());
                                        } else {
                                            if (userListDTO.getUserId().equals(String.valueOf(userInfoBean.getId()))) {
                                                tvOpponent.setText(userInfoBean.getUserName());
                                            } else {
                                                tvOpponent.setText("匿名用户");
                                            }
                                        }
                                        Glide.with(FriendsPkActivity.this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(ivOpponent);
                                        ivDel.setVisibility(View.VISIBLE);

                                        opponentId = userListDTO.getUserId();
                                    }
                                }
                            });

                        }
                        break;
                    case "6":
                        // 进入PK打靶界面
                        Intent intent6 = new Intent(FriendsPkActivity.this, FriendsPkTargetActivity.class);
                        // Code "6" opens the same target screen with the raw JSON, just as code
                        // "3" does.
                        intent6.putExtra("startPKInfoJsonStr", text);
                        startActivity(intent6);
                        break;
                    case "7":
                        TypeToken<WsJoinPKBean> typeToken6 = new TypeToken<WsJoinPKBean>() {

                        };
                        WsJoinPKBean wsJoinPKBean6 = gson.fromJson(text, typeToken6.getType());

                        // Code "7" forwards its data and then closes the connection.
                        EventBus.getDefault().post(wsJoinPKBean6.getData());
                        if (mWebSocket != null) {
                            mWebSocket.cancel();
                        }
                        break;
                    case "8":
                        // Code "8" closes this screen.
                        finish();
                        break;
                    case "-11":
                    case "-23":
                    case "-62":
                        // These error codes ask the server to rejoin the stored room with command
                        // 6, while "-21" creates a new room.
                        reConnect();
                        break;
                    case "-21":
                        createPK();
                        break;
                }
            }


            @Override
            public void onMessage(WebSocket webSocket, ByteString text) {
                super.onMessage(webSocket, text);
                LogUtil.e("okws", "接收消息的回调--------------2");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Closing and closed events are only logged; recovery relies on the heartbeat
                // detecting a failed send.
                super.onClosing(webSocket, code, reason);

                LogUtil.e("okws", "接收消息的回调--------------3");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);

                LogUtil.e("okws", "接收消息的回调--------------4");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A failure is only logged; the next heartbeat's failed send starts a reconnect.
                super.onFailure(webSocket, t, response);

                LogUtil.e("okws", "接收消息的回调--------------5");
            }
        });
        // Each initSocket call schedules the heartbeat once. A failing heartbeat removes itself
        // before starting a new thread, so one loop runs per connection.
        mHandler.postDelayed(heartBeatRunnable, 10 * 1000);
    }

    /**
     * 房主创建pk
     */
    private void createPK() {
        // Command 1 creates a room; its reply is code "1" with the invitation code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", 1);
            jsonObject.put("deviceId", 1);
            jsonObject.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jsonObject.toString());
    }

    /**
     * 用户加入pk
     */
    private void joinPk() {
        // Command 2 joins the room named by invitationCode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", 2);
            jsonObject.put("invitationCode", invitationCode);
            jsonObject.put("deviceId", 2);
            jsonObject.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jsonObject.toString());
    }

    /**
     * 开始PK
     */
    private void startPk() {
        // Command 3 starts the PK and can come from the start button or the gun.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", 3);
            jsonObject.put("invitationCode", invitationCode);
            jsonObject.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jsonObject.toString());
    }

    // 上传射击数据
    public static void uploadShootData(List<WsUploadShootBean.ShootInfoListDTO> dataList, String totalRing, String totalTime) {
        // Command 4 sends shot results as a string field through Gson, using the static socket and
        // code, so a room must already be open.
        WsUploadShootBean wsUploadShootBean = new WsUploadShootBean();

        wsUploadShootBean.setCommand("4");
        wsUploadShootBean.setShootInfoList(dataList);
        wsUploadShootBean.setToken(PrefsHelper.getLoginInfo().getToken());
        wsUploadShootBean.setInvitationCode(invitationCode);
        wsUploadShootBean.setTotalRing(totalRing);
        wsUploadShootBean.setTotalTime(totalTime);

        String sendstr = new Gson().toJson(wsUploadShootBean);
        LogUtil.i("ok_uploadShootData4", "totalRing:" + totalRing + ", totalTime:" + totalTime);
        mWebSocket.send(sendstr);
    }

    private void reConnect() {
        // Command 6 rejoins the stored room after the server reports codes "-11", "-23" or "-62".
        JSONObject object = new JSONObject();
        try {
            object.put("command", 6);
            object.put("invitationCode", invitationCode);
            object.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(object.toString());
    }

    private void kickUser(String userId) {
        // Command 8 removes the given user from the room.
        JSONObject object = new JSONObject();
        try {
            object.put("command", 8);
            object.put("invitationCode", invitationCode);
            object.put("token", PrefsHelper.getLoginInfo().getToken());
            object.put("removeUserId", userId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(object.toString());
    }

    /**
     * 心跳检测
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable is reposted every 10 seconds, so this check normally passes; for
            // example, with sendTime 0 the first run always sends command 0.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                if (mWebSocket != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("command", 0);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    LogUtil.e("wsok", "发送心跳包---------------0");
                    boolean isSuccess = mWebSocket.send(object.toString());
                    // A rejected send means the connection is gone: the loop stops, the old socket
                    // is cancelled, and a fresh thread reconnects without creating a new room.
                    if (!isSuccess) {//长连接已断开
                        LogUtil.e("wsok", "发送心跳包-------------长连接已断开---2");
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mWebSocket.cancel();

                        isReConnect = true;
                        new WebSocketThread().start();
                        return;
                    } else {
                        LogUtil.e("wsok", "发送心跳包-------------长连接处于连接状态---1");
                    }
                }
                // The send time is updated even when no socket exists yet, so the next attempt
                // waits a full interval.
                sendTime = System.currentTimeMillis();
            }
            // Reschedules itself; only onDestroy or a failed send ends the loop.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };



    /**
     * Runs on the main thread; clearing the stored code means a later plain launch finds no room
     * code in prefs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        PrefsHelper.setInvitationCode("");
        finish();
    }

    /**
     * Hides the refresh button and asks for a Bluetooth reconnect over EventBus; after 15 seconds
     * the button returns only if no gun is connected yet.
     */
    private void startOrRefershBleScan() {
        tvRefersh.setVisibility(View.GONE);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.haveBluetoothGun) {
                    tvRefersh.setVisibility(View.VISIBLE);
                }
            }
        }, 15 * 1000);
        EventBus.getDefault().post(new ReferseConnectBle());
    }

    private void copyLink() {
    }


}
