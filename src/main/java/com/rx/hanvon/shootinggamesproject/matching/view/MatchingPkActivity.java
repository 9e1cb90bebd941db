/*
 * Runs a two-player shooting PK lobby. A background thread opens a WebSocket to the PK server, and
 * the screen sends it JSON commands (create, join, start, exit, reconnect, kick, upload scores).
 * Each server reply carries a string "code" that picks what happens next: roster updates drive the
 * two player slots, and results open the next screen. Replies arrive off the main thread, so UI
 * edits go through runOnUiThread. A ten-second heartbeat on mHandler pings the server and starts a
 * new socket thread when a send fails. Button clicks and Bluetooth gun notifications both drive
 * the same start flow and 59-second countdown.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xu_mvp_library.utils.ImageViewRoundOval;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.dialog.MatchingFirendsHelpDialog;
import com.rx.hanvon.shootinggamesproject.event.ReferseConnectBle;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.myview.RectImageView;
import com.rx.hanvon.shootinggamesproject.pk.FinishEvent;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsCreatePkResponse;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsUploadShootBean;
import com.rx.hanvon.shootinggamesproject.pk.view.FriendsPkTargetActivity;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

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

public class MatchingPkActivity extends BaseActivity {

    RectImageView ivMe;
    ImageViewRoundOval ivOpponent;
    TextView tvHelp, tvMe, tvRefersh, tvOpponent, tvWaiting, tvCopyLink, tvStart;
    ImageView tvWaitingCancel, ivDel;
    /**
     * Holds delayed UI work: the help dialog's delayed dismiss and the refresh button's
     * reappearance. It is kept apart from mHandler, which runs the heartbeat, so clearing this one
     * on cancel or FinishEvent does not stop the heartbeat.
     */
    private Handler myHandler = new Handler();
    private MatchingFirendsHelpDialog pkFirendsHelpDialog;
    /**
     * True when the screen was opened with a non-empty "invitationCode" extra. While true,
     * initView leaves the own avatar to the server roster. A code "5" reply resets it to false.
     */
    private boolean isInvitation;

    /**
     * Start and cancel mirror each other. Start sends command 9, swaps the start button for the
     * waiting label and cancel icon, and runs the countdown. Cancel sends command 10, restores the
     * button, drops pending myHandler work and stops the countdown.
     */
    public void onClick(View view) {
        switch (view.getId()) {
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
                startPk();
                tvWaiting.setVisibility(View.VISIBLE);
                tvWaitingCancel.setVisibility(View.VISIBLE);
                tvStart.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                break;
            case R.id.tv_waiting_cancel:
                exitPk();
                tvWaiting.setVisibility(View.GONE);
                tvWaitingCancel.setVisibility(View.GONE);
                tvStart.setVisibility(View.VISIBLE);
                myHandler.removeCallbacksAndMessages(null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            case R.id.iv_opponent:
                // The opponent avatar acts as an invite button only while its label holds the
                // placeholder that a code "5" reply writes when the room has no opponent.
                if (tvOpponent.getText().equals("请邀请对手")) {
                    invitationUser();
                }
                break;
            case R.id.iv_del:
                // opponentId is filled only from a non-admin roster entry in a code "1" or "5"
                // reply, and is emptied by code "5", so an empty value means there is nobody to
                // kick.
                if (opponentId != null && !opponentId.equals("")) {
                    kickUser(opponentId);
                }
                break;
            case R.id.ll_ring_history:
                startActivity(MatchingPkRingHistoryActivity.class);
                break;
        }
    }

    private void invitationUser() {
        if (invitationCode != null && !invitationCode.equals("")) {
        }
    }

    private void copyLink() {

    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality value 100 has no
     * effect on the output. When needRecycle is true the bitmap is recycled after its bytes are
     * written, and the caller must not draw it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_pk_friends;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is needed for onFinishEvent and is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The help dialog opens automatically only the first time; the stored flag keeps it from
        // opening again on later visits.
        if (!PrefsHelper.getDIALOG_PK_FRIEND_HELP()) {
            showHelpDialog();
            PrefsHelper.setDIALOG_PK_FRIEND_HELP(true);//是否显示过帮助弹窗
        }
        // A non-empty extra marks this screen as joined by invitation. Otherwise the code saved in
        // prefs by an earlier roster reply is reused. The field is static, so this line overwrites
        // any value another instance left.
        invitationCode = getIntent().getStringExtra("invitationCode");
        if (invitationCode != null && !invitationCode.equals("")) {
            isInvitation = true;
        } else {
            LogUtil.i("invitationCode_share1", invitationCode);
            invitationCode = PrefsHelper.getInvitationCode();
            LogUtil.i("invitationCode_share2", invitationCode);
        }
        // Connecting starts here, off the main thread. mHandler was created on the main thread, so
        // the heartbeat that initSocket posts from this thread still runs on the main thread.
        new WebSocketThread().start();
        userInfoBean = PrefsHelper.getUserInfo();
        // The nickname is preferred; when it is null or empty, the account user name is shown.
        if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
            tvMe.setText(userInfoBean.getNickName());
        } else {
            tvMe.setText(userInfoBean.getUserName());
        }
        // When joining by invitation, the own avatar is not loaded here. The admin entry of the
        // server roster fills that slot instead.
        if (userInfoBean.getHeadImage() != null && !userInfoBean.getHeadImage().equals("") && !isInvitation) {
            Glide.with(MatchingPkActivity.this).asBitmap()
                    .load(userInfoBean.getHeadImage())
                    .apply(options)
                    .into(ivMe);
        }
        if (MainActivity.haveBluetoothGun) {
        } else {

        }
    }

    /**
     * Joins the type, an underscore and the current milliseconds. For example, type "join" at
     * 12345 ms gives "join_12345". A null or empty type gives only "12345".
     */
    private String getTransaction(String type) {
        if (!TextUtils.isEmpty(type)) {
            StringBuilder s = new StringBuilder();
            s.append(type).append("_").append(System.currentTimeMillis());
            return s.toString();
        } else {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * The gun listener is set again on every resume, so this screen takes over notifications
     * whenever it comes to the front. The value is turned into a hex string, two characters per
     * byte. Characters 4–5 are byte 2 and characters 12–13 are byte 6, so the value must be at
     * least seven bytes long.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                String s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i("蓝牙SinglePeopleNumberChoiceActivity", s);
                // Notifications are acted on only while this activity is on top, so presses made
                // on screens stacked above it are ignored here.
                if (ToolsUtil.isActivityTop(MatchingPkActivity.class, MatchingPkActivity.this)) {
                    // Byte 2 "03" with byte 6 "01" first closes the help dialog if it is showing;
                    // only when no dialog is showing does it close the screen.
                    if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                        if (pkFirendsHelpDialog != null && pkFirendsHelpDialog.isShowing()) {
                            pkFirendsHelpDialog.dismiss();
                        } else {
                            finish();
                        }
                    }
                    // Byte 2 "03" with byte 6 "03" works like the start button, but a showing help
                    // dialog takes the press first and is only dismissed.
                    if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("03")) {
                        if (pkFirendsHelpDialog != null && pkFirendsHelpDialog.isShowing()) {
                            pkFirendsHelpDialog.dismiss();
                        } else {
                            startPk();
                            tvWaiting.setVisibility(View.VISIBLE);
                            tvWaitingCancel.setVisibility(View.VISIBLE);
                            tvStart.setVisibility(View.GONE);
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog is created once, anchored at the help button's position, and then reused. Confirm
     * starts a 500 ms shrink toward the help button and dismisses the dialog after the same 500
     * ms, so it closes as the animation ends.
     */
    private void showHelpDialog() {
        if (pkFirendsHelpDialog == null) {
            pkFirendsHelpDialog = new MatchingFirendsHelpDialog(MatchingPkActivity.this, tvHelp.getX(), tvHelp.getY(), myHandler);
        }
        pkFirendsHelpDialog
                .setsConfirm("确认", new MatchingFirendsHelpDialog.ConfirmListener() {
                    @Override
                    public void onClick(View v, String Editinputstr) {

                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pkFirendsHelpDialog.dismiss();
                            }
                        }, 500);
                        animationDismiss(500);
                    }
                })
                .show();
    }

    private static WebSocket mWebSocket;
    /**
     * The server address can be overridden by a JVM system property; otherwise the built-in
     * default is used.
     */
    private final String WEBSOCKET_HOST_AND_PORT = System.getProperty("shoot.pk.socket", "wss://api.shootinggame.example/pkgun/api/pk");
    private String myToken, tokenCreatePk;
    private UserInfoBean userInfoBean;
    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    private static final String TAG = "OnlineMatchingActivity";
    private Handler mHandler = new Handler();
    /**
     * Time of the last heartbeat pass in epoch milliseconds. Its start value of 0 makes the first
     * pass always send.
     */
    private long sendTime = 0;
    private WebSocketThread thread;
    /**
     * Static, so all instances and the static uploadShootData share it. It is set from intent,
     * prefs or a code "3" reply, and emptied in onDestroy.
     */
    private static String invitationCode = "";
    private String opponentId = "";

    /**
     * Catches the checked exceptions that initSocket declares and prints them, so a failure ends
     * only this thread.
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

    /**
     * Moves the dialog body from its origin to the help button's coordinates while scaling it 1 →
     * 0.8 → 0, with all four animations running for the same time in ms. pkFirendsHelpDialog must
     * already exist.
     */
    public void animationDismiss(int time) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "translationX", 0, tvHelp.getX()).setDuration(time),
                ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "translationY", 0, tvHelp.getY()).setDuration(time),
                ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "scaleX", 1, 0.8f, 0).setDuration(time),
                ObjectAnimator.ofFloat(pkFirendsHelpDialog.linearLayout, "scaleY", 1, 0.8f, 0).setDuration(time)
        );
        set.start();
    }

    /**
     * Each call builds a new client and listener. newWebSocket connects asynchronously, so
     * mWebSocket is set only later, in onOpen. Until then startPk and exitPk skip sending because
     * of their null checks.
     */
    private void initSocket() throws UnknownHostException, IOException {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(WEBSOCKET_HOST_AND_PORT).build();
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // A connection that opens after the screen has gone is dropped at once.
                if (isDestroyed()) {
                    webSocket.cancel();
                    return;
                }
                // Stores the socket in the static field that every send method and the heartbeat
                // use.
                mWebSocket = webSocket;
                LogUtil.e("okws", "接收消息的回调--------------1");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                LogUtil.e("okws", "接收消息的回调--------------" + text);

                // A reply must be a JSON object with string "code" and "msg" fields; getString
                // throws when either is missing.
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(text);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                try {
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    LogUtil.e("code", "接收消息的回调--------------" + "code:" + code);
                    // Any reply, whatever its code, closes the loading dialog. This is posted to
                    // the UI thread because OkHttp calls this method on its own thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                    switch (code) {
                        // Code "3" saves the new room's invitation code in the static field, so
                        // later commands and score uploads target that room. It then opens the
                        // success screen with the raw reply text.
                        case "3":  //创建PK成功
                            TypeToken<WsCreatePkResponse> typeToken = new TypeToken<WsCreatePkResponse>() {
                            };
                            WsCreatePkResponse wsCreatePkResponse = gson.fromJson(text, typeToken.getType());
                            invitationCode = wsCreatePkResponse.getData().getInvitationCode();
                            Intent intent = new Intent(MatchingPkActivity.this, MatchingPkSuccessActivity.class);
                            intent.putExtra("startPKInfoJsonStr", text);
                            startActivity(intent);
                            break;
                        // Codes "4" and "7" are passed on unchanged as their data object through
                        // EventBus to whatever subscribes to that type.
                        case "4":
                        case "7":
                            TypeToken<WsJoinPKBean> typeData = new TypeToken<WsJoinPKBean>() {
                            };
                            WsJoinPKBean wsDataBean = gson.fromJson(text, typeData.getType());
                            EventBus.getDefault().post(wsDataBean.getData());
                            break;
                        // Code "1" carries the room roster. The admin entry fills the own slot;
                        // any other entry fills the opponent slot, shows the kick icon and records
                        // opponentId. Names fall back from nickname, to the own user name when the
                        // ids match, to an anonymous label. These UI updates are queued, so they
                        // run after the success screen below has already been started.
                        case "1": //房间内玩家公告
                            TypeToken<WsJoinPKBean> typeJoin = new TypeToken<WsJoinPKBean>() {
                            };
                            WsJoinPKBean wsJoinPKBean = gson.fromJson(text, typeJoin.getType());
                            List<WsJoinPKBean.DataDTO.UserListDTO> joinList = wsJoinPKBean.getData().getUserList();
                            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : joinList) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PrefsHelper.setInvitationCode(invitationCode);
                                        if (userListDTO.getAdmin()) {
                                            if (userListDTO.getNickname() != null && !userListDTO.getNickname().equals("")) {
                                                tvMe.setText(userListDTO.getNickname());
                                            } else {
                                                // The roster user id is a string, so the local
                                                // numeric id is turned into a string before
                                                // comparing. For example, id 42 is compared as "42".
                                                if (userListDTO.getUserId().equals(String.valueOf(userInfoBean.getId()))) {
                                                    tvMe.setText(userInfoBean.getUserName());
                                                } else {
                                                    tvMe.setText("匿名用户");
                                                }
                                            }
                                            Glide.with(MatchingPkActivity.this).asBitmap()
                                                    .load(userListDTO.getHeadImage())
                                                    .apply(options)
                                                    .into(ivMe);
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
                                            Glide.with(MatchingPkActivity.this).asBitmap()
                                                    .load(userListDTO.getHeadImage())
                                                    .apply(options)
                                                    .into(ivOpponent);
                                            ivDel.setVisibility(View.VISIBLE);
                                            opponentId = userListDTO.getUserId();
                                        }
                                    }
                                });
                            }
                            // A full room ends the wait, so the countdown stops before the success
                            // screen opens.
                            if (countDownTimer != null) countDownTimer.cancel();
                            Intent intentRoom = new Intent(MatchingPkActivity.this, MatchingPkSuccessActivity.class);
                            intentRoom.putExtra("startPKInfoJsonStr", text);
                            startActivity(intentRoom);
                            break;
                        // Code "6" opens the target screen in matching mode and passes along the
                        // raw reply.
                        case "6":
                            Intent intentSuccess = new Intent(MatchingPkActivity.this, FriendsPkTargetActivity.class);
                            intentSuccess.putExtra("isMatching", true);
                            intentSuccess.putExtra("startPKInfoJsonStr", text);
                            startActivity(intentSuccess);
                            break;
                        // Code "5" first queues a reset of the opponent slot to the invite state,
                        // then queues the same roster fill as code "1". Both run in order on the
                        // UI thread, so any player still listed is drawn again after the reset.
                        case "5": //退出房间后通知-即房间内玩家变少时公告
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvOpponent.setText("请邀请对手");
                                    tvStart.setText("邀请对手");
                                    ivOpponent.setImageResource(R.drawable.friend_pk_ask);
                                    ivDel.setVisibility(View.GONE);
                                    opponentId = "";
                                    isInvitation = false;
                                }
                            });
                            TypeToken<WsJoinPKBean> leaveList = new TypeToken<WsJoinPKBean>() {
                            };
                            WsJoinPKBean wsLeavePK = gson.fromJson(text, leaveList.getType());
                            List<WsJoinPKBean.DataDTO.UserListDTO> leavesList = wsLeavePK.getData().getUserList();
                            for (WsJoinPKBean.DataDTO.UserListDTO dto : leavesList) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PrefsHelper.setInvitationCode(invitationCode);
                                        if (dto.getAdmin()) {
                                            if (dto.getNickname() != null && !dto.getNickname().equals("")) {
                                                tvMe.setText(dto.getNickname());
                                            } else {
                                                if (dto.getUserId().equals(String.valueOf(userInfoBean.getId()))) {
                                                    tvMe.setText(userInfoBean.getUserName());
                                                } else {
                                                    tvMe.setText("匿名用户");
                                                }

                                            }
                                            Glide.with(MatchingPkActivity.this).asBitmap()
                                                    .load(dto.getHeadImage())
                                                    .apply(options)
                                                    .into(ivMe);
                                        } else {
                                            if (dto.getNickname() != null && !dto.getNickname().equals("")) {
                                                tvOpponent.setText(dto.getNickname());
                                            } else {
                                                if (dto.getUserId().equals(String.valueOf(userInfoBean.getId()))) {
                                                    tvOpponent.setText(userInfoBean.getUserName());
                                                } else {
                                                    tvOpponent.setText("匿名用户");
                                                }
                                            }
                                            Glide.with(MatchingPkActivity.this).asBitmap()
                                                    .load(dto.getHeadImage())
                                                    .apply(options)
                                                    .into(ivOpponent);
                                            ivDel.setVisibility(View.VISIBLE);
                                            opponentId = dto.getUserId();
                                        }
                                    }
                                });
                            }
                            break;
                        case "8":
                            finish();
                            break;
                        // These error codes answer by sending reconnect command 6 for the stored
                        // invitation code.
                        case "-11":
                        case "-23":
                        case "-62":
                            reConnect();
                            break;
                        // Code "-21" answers by creating a new PK with command 1.
                        case "-21":
                            createPK();
                            break;
                        // Any other code is only logged and closes the loading dialog.
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            // Binary frames are only logged; all protocol traffic is read from text frames.
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                LogUtil.e("okws", "接收消息的回调--------------2");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogUtil.e("okws", "接收消息的回调--------------3");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtil.e("okws", "接收消息的回调--------------4");
            }

            // Failure is only logged here. Recovery comes from the heartbeat, whose next send
            // returns false on a failed socket and starts a new thread.
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                LogUtil.e("okws", "接收消息的回调--------------5");

            }
        };
        // Returns at once; the connection result arrives later through onOpen or onFailure.
        client.newWebSocket(request, listener);
        // Each socket thread posts one heartbeat. The heartbeat's failure path removes its own
        // pending post before starting a new thread, so only one heartbeat loop stays active.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
    }

    /**
     * When no socket is open yet, nothing is sent, but sendTime still advances and the next pass
     * is scheduled. OkHttp's send returns false once the socket is closing, closed or failed. In
     * that case the loop stops, the socket is cancelled and a new thread connects again.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Passes run every 10 s and sendTime is set on each pass, so the check normally holds.
            // For example, sendTime 20000 and now 30000 give 10000 ≥ 10000, so a ping is sent.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {

                if (mWebSocket != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("command", 0);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    boolean isSuccess = mWebSocket.send(jsonObject.toString());  //心跳包测试一下连接是否成功
                    if (!isSuccess) { //长连接已断开
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mWebSocket.cancel();
                        new WebSocketThread().start();                    //创建一个新的连接
                        return;
                    } else {
                        LogUtil.e("wsok", "发送心跳包-------------长连接处于连接状态");
                    }
                }
                sendTime = System.currentTimeMillis();
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * One Gson instance parses every reply. The request options show the default avatar while
     * loading, for a null URL, and on a load error.
     */
    Gson gson = new Gson();
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)//设置占位图
            .fallback(R.drawable.iv_user_default_avatar)
            .error(R.drawable.iv_user_default_avatar);

    /**
     * Command 1 with device id 1 asks the server to create a room. It is sent without a null check
     * and is called from the "-21" reply, which can only arrive on an open socket.
     */
    private void createPK() {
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
     * Command 2 asks to join the room named by the stored invitation code, sending device id 2 and
     * the login token.
     */
    private void joinPk() {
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

    //开始PK
    private void startPk() {
        // Command 9 with pkType 2. When no socket is open yet, the command is dropped, while the
        // caller still switches the UI into waiting.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", 9);
            jsonObject.put("token", PrefsHelper.getLoginInfo().getToken());
            jsonObject.put("deviceId", 1);
            jsonObject.put("pkType", 2);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (mWebSocket != null) {
            mWebSocket.send(jsonObject.toString());
        }
    }

    //退出PK
    private void exitPk() {
        // Command 10 with the same device id and pkType that startPk sends, used to leave the
        // wait.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", 10);
            jsonObject.put("token", PrefsHelper.getLoginInfo().getToken());
            jsonObject.put("deviceId", 1);
            jsonObject.put("pkType", 2);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (mWebSocket != null) {
            mWebSocket.send(jsonObject.toString());
        }
    }

    //上传射击成绩
    public static void uploadShootData(List<WsUploadShootBean.ShootInfoListDTO> shootInfoListDTO, String totalRing, String totalTime) {
        // Static so other screens can upload scores. It uses the static socket and invitation
        // code, so this activity must have opened a socket and received a room code first. The
        // command is sent as the string "4", not a number.
        WsUploadShootBean wsUploadShootBean = new WsUploadShootBean();
        wsUploadShootBean.setCommand("4");
        wsUploadShootBean.setShootInfoList(shootInfoListDTO);
        wsUploadShootBean.setToken(PrefsHelper.getLoginInfo().getToken());
        wsUploadShootBean.setInvitationCode(invitationCode);
        wsUploadShootBean.setTotalRing(totalRing);
        wsUploadShootBean.setTotalTime(totalTime);
        String sendstr = new Gson().toJson(wsUploadShootBean);
        // the token is left out of the log
        LogUtil.i("ok_uploadShootData4", "shootInfoList:" + new Gson().toJson(shootInfoListDTO)
                + ",totalRing:" + totalRing + ",totalTime:" + totalTime);
        mWebSocket.send(sendstr);

    }

    /**
     * Command 6 asks the server to restore this user in the room named by the stored invitation
     * code.
     */
    private void reConnect() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", 6);
            jsonObject.put("invitationCode", invitationCode);
            jsonObject.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jsonObject.toString());
    }

    //踢人
    private void kickUser(String userid) {
        // Command 8 asks the server to remove the given user from the room named by the stored
        // invitation code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command", 8);
            jsonObject.put("invitationCode", invitationCode);
            jsonObject.put("token", PrefsHelper.getLoginInfo().getToken());
            jsonObject.put("removeUserId", userid);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jsonObject.toString());
    }

    /**
     * Stops the countdown, clears both handlers so neither the heartbeat nor delayed UI work runs
     * afterward, cancels the socket and clears the shared invitation code. A socket that opens
     * after this point is dropped in onOpen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        invitationCode = "";
        EventBus.getDefault().unregister(this);
    }

    //pk结束，清除记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent finishEvent) {
        // Clears only the stored room code in prefs; the static field keeps its value until
        // onDestroy. The view is then set back to the ready state.
        PrefsHelper.setInvitationCode("");//清除上次的房间ID
        tvWaiting.setVisibility(View.GONE);
        tvWaitingCancel.setVisibility(View.GONE);
        tvStart.setVisibility(View.VISIBLE);
        myHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Counts 59 s in 1 s ticks and shows elapsed seconds, not remaining ones. For example,
     * millisUntilFinished 58000 gives 58 by integer division, so the label shows 1s.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(59 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String time = String.valueOf((int) (59 - millisUntilFinished / 1000));
            if (tvWaiting != null) {
                tvWaiting.setText("等待对手入场(" + time + "s)");
            }
        }

        @Override
        public void onFinish() {
            if (tvWaiting != null) {
                tvWaiting.setText("暂时没有对手，请过一会再试试");
            }
        }
    };

    /**
     * 开启或重启扫描，如果没有连接上
     */
    private void startOrRefershBleScan() {
        // The refresh button is hidden while the rescan request goes out on EventBus. After 15 s
        // it comes back only if no gun has connected in the meantime.
        tvRefersh.setVisibility(View.GONE);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.haveBluetoothGun) {//未连接到枪
                    tvRefersh.setVisibility(View.VISIBLE);
                }
            }
        }, 15000);
        EventBus.getDefault().post(new ReferseConnectBle());
    }


}
