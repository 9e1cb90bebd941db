/*
 * Uploads locally stored shooting results to the server one at a time, then shows the online
 * ranking and the user's own best result, while running a WebSocket PK room alongside. initView
 * starts a background thread that opens the socket, and onMessage branches on the server's code
 * field to open matching or shooting screens, forward data over EventBus, rejoin or create a room.
 * onResume installs a Bluetooth notify listener that maps gun key codes to closing this screen or
 * starting shooting. onResume also starts the upload-then-rank chain, which runs through
 * fetchData, uploadShotInfoSuccess and getrankOnlineSucceess. The socket and invitation code are
 * static so the static uploadShootData can send results from other screens, and onDestroy cancels
 * and clears both along with the listener.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetAllLineActivity;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.bean.RingAllOnlineBean;
import com.rx.hanvon.shootinggamesproject.dialog.AllLineHelpDialog;
import com.rx.hanvon.shootinggamesproject.dialog.PkFirendsHelpDialog;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.login.bean.PostAllOnlineShootBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkRingHistoryActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkSuccessActivity;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsCreatePkResponse;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsUploadShootBean;
import com.rx.hanvon.shootinggamesproject.pk.view.FriendsPkTargetActivity;
import com.rx.hanvon.shootinggamesproject.qualifying.QualifyContract;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBean;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBeanOnline;
import com.rx.hanvon.shootinggamesproject.qualifying.model.QualifyModel;
import com.rx.hanvon.shootinggamesproject.qualifying.presenter.QualifyPresenter;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.SpacesItemDecoration;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Implements QualifyContract.View so QualifyPresenter can report upload and ranking results back
 * through the Success and Error callbacks below.
 */
public class AllLineMatchingPkActivity extends BaseActivity<QualifyPresenter, QualifyModel> implements QualifyContract.View {

    @BindView(R.id.tv_waiting)
    TextView tvWaiting;
    @BindView(R.id.tv_waiting_cancel)
    ImageView tvWaitingCancel;
    @BindView(R.id.tv_start)
    TextView tvStart;
    /**
     * Both are read once in initView; screenHeight feeds the list spacing in initAdapter.
     */
    private int screenWidth, screenHeight;
    /**
     * Runs the delayed help-dialog dismissal; the wait-cancel button and onDestroy drop all of its
     * pending callbacks.
     */
    private Handler myHandler = new Handler();

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allline_matching_pk_friends;
    }

    /**
     * Nothing in this class posts to this handler; it is only cleared in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    public void initView(Bundle savedInstanceState) {
        WindowManager wm = this.getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        mBleTime = getIntent().getLongExtra("time", 0);
        // The help dialog appears only on the first visit, tracked by a preference flag. post
        // defers it until the view is laid out, because showHelpDialog positions the dialog from
        // ivHelp.getX() and getY().
        if (!PrefsHelper.getDIALOG_PK_FRIEND_HELP()) {
            ivHelp.post(this::showHelpDialog);
            PrefsHelper.setDIALOG_PK_FRIEND_HELP(true);
        }

        invitationCode = getIntent().getStringExtra("invitationCode");
        // A missing or empty extra falls back to the stored code and leaves isInvitation false; a
        // supplied code sets isInvitation.
        if (invitationCode == null || invitationCode.equals("")) {
            LogUtil.i("invitationCode_share1", invitationCode);
            invitationCode = PrefsHelper.getInvitationCode();
            LogUtil.i("invitationCode_share2", invitationCode);
        } else {
            isInvitation = true;
        }

        // The socket opens off the main thread and mWebSocket stays null until onOpen runs, so
        // startPk and uploadShootData skip sending until then.
        new WebSocketThread().start();

        userInfoBean = PrefsHelper.getUserInfo();
        boolean haveGun = MainActivity.haveBluetoothGun;

        // level, leve2 and star come from the stored login info; without it a toast is shown and
        // all three stay 0.
        if (PrefsHelper.getLoginInfo() != null) {
            level = PrefsHelper.getLoginInfo().getLevel();
            leve2 = PrefsHelper.getLoginInfo().getLeve2();
            star = PrefsHelper.getLoginInfo().getStar();
        } else {
            ToastUtils.showToast(this, "\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u767b\u9646");
        }

        rlLevelUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlLevelUp.setVisibility(View.GONE);
            }
        });


        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        // The spinner is stopped as soon as fetchData returns, not when the upload or ranking
        // results arrive.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            fetchData();
            swipeRefreshLayout.setRefreshing(false);
        });


        // Accumulates the vertical scroll distance of the ranking list
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static final int THRESHOLD = 10;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only mostly vertical moves larger than 10 px count. For example, dx 2 and dy 15
                // adds 15 to scrollY, while dy 8 is ignored.
                if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > THRESHOLD) {
                    if (dy > 0) {
                        Log.d("Scroll", "\u6ed1\u52a8\u65b9\u5411\uff1a\u5411\u4e0a" + (dy));
                    } else {
                        Log.d("Scroll", "\u6ed1\u52a8\u65b9\u5411\uff1a\u5411\u4e0b" + (dy));
                    }
                    scrollY += (dy);
                    Log.d("Scroll", "\u6700\u7ec8" + scrollY);
                }
            }
        });

    }

    // Uploads the oldest locally stored result first; once nothing is left, loads the online ranking
    private void fetchData() {
        // Every stored record is loaded, but only the first is sent per call.
        // uploadShotInfoSuccess deletes it and calls back here, so the records drain one per round
        // trip.
        List<RingAllOnlineBean> allUsers = LitePal.findAll(RingAllOnlineBean.class);
        if (allUsers != null && allUsers.size() > 0) {
            RingAllOnlineBean ringOnlineBean = allUsers.get(0);

            PostAllOnlineShootBean postAllOnlineShootBean = new PostAllOnlineShootBean();
            postAllOnlineShootBean.setShootMacAddress("test123");
            postAllOnlineShootBean.setTotalRings(ringOnlineBean.getRing());
            postAllOnlineShootBean.setTotalTime(ringOnlineBean.getTime());
            // Kept so uploadShotInfoSuccess can delete the uploaded row by its time value.
            uploadTimeStr = ringOnlineBean.getTime();

            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postAllOnlineShootBean));
            mPresenter.uploadShotInfo(body);
        } else {
            // With nothing left to upload, an empty JSON body requests the ranking, and
            // getrankOnlineSucceess handles the reply.
            EmptyBean emptyBean = new EmptyBean();
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(emptyBean));
            mPresenter.getrankOnline(body);
        }
    }

    private long mBleTime = 0;
    private PkFirendsHelpDialog pkFirendsHelpDialog;
    AllLineHelpDialog allLineHelpDialog;
    /**
     * Recomputed on each ranking response; it decides whether tvCountMe shows the user's rank or
     * the not-ranked text.
     */
    boolean meInRank = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Installed on every resume and removed in onDestroy. Characteristic values are turned
        // into a hex string and compared by character position.
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                bleData = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i("\u84dd\u7259", bleData);
                // Gun key events: "01" closes the help dialog or this page, "03" starts shooting
                if (ToolsUtil.isActivityTop(AllLineMatchingPkActivity.class, AllLineMatchingPkActivity.this)) {
                    // While the help dialog is open, only the close key is handled, so a start key
                    // can't launch shooting behind the dialog.
                    if (allLineHelpDialog != null && allLineHelpDialog.isShowing()) {
                        // The check reads hex characters 4–5 and 12–13, so the value must be at
                        // least 7 bytes (14 characters) or substring throws.
                        if (bleData.substring(4, 6).equals("03") && bleData.substring(12, 14).equals("01")) {
                            allLineHelpDialog.dismiss();
                        }
                    } else {
                        if (bleData.substring(4, 6).equals("03") && bleData.substring(12, 14).equals("01")) {
                            finish();
                        }

                        if (bleData.substring(4, 6).equals("03") && bleData.substring(12, 14).equals("03")) {
                            startActivity(SingleTargetAllLineActivity.class);
                        }
                    }
                }


            }
        });
        // Running fetchData on every resume means records saved while another screen was on top
        // are uploaded, and the ranking is reloaded on return.
        fetchData();
    }


    @OnClick({R.id.tv_finish, R.id.tv_refersh, R.id.tv_start, R.id.tv_waiting_cancel, R.id.iv_del, R.id.ll_rank_me, R.id.ll_ring_history, R.id.iv_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                // A kick is sent only when an opponent is known; message code 5 resets opponentId
                // to empty.
                if (opponentId != null && !opponentId.equals("")) {
                    kickUser(opponentId);
                }
                break;
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_refersh:
                startOrRefershBleScan();
                break;
            case R.id.tv_start:
                startActivity(SingleTargetAllLineActivity.class);

                break;
            case R.id.iv_help:
                showHelpDialog();


                break;
            case R.id.ll_rank_me:
                // Details open only for a result that has a creation time, taken from shotInfoMe
                // as set by the last ranking response.
                if (shotInfoMe != null && shotInfoMe.getCreateTime() != null) {
                    Intent intent = new Intent(AllLineMatchingPkActivity.this, AllLineMatchingPkInfoActivity.class);
                    intent.putExtra("shotInfoMe", shotInfoMe);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "\u60a8\u8fd8\u6ca1\u6709\u53c2\u52a0\u8fc7\u5168\u7f51pk");
                }
                break;
            case R.id.ll_ring_history:
                startActivity(MatchingPkRingHistoryActivity.class);
                break;
            case R.id.tv_waiting_cancel:
                // Sends command 10, restores the start button and stops the wait countdown.
                // Removing all myHandler callbacks also drops any pending help-dialog dismissal.
                exitPk();

                tvWaiting.setVisibility(View.GONE);
                tvWaitingCancel.setVisibility(View.GONE);
                tvStart.setVisibility(View.VISIBLE);

                myHandler.removeCallbacksAndMessages(null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
        }
    }

    private void startOrRefershBleScan() {
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect. With
     * needRecycle true the bitmap is recycled afterwards, and the caller must not draw it again.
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

    /**
     * Joins sysData and the current milliseconds with an underscore, so "img" becomes "img_"
     * followed by the millis. Null or empty sysData yields the millis alone.
     */
    private String getTransaction(String sysData) {
        String transaction;
        if (!TextUtils.isEmpty(sysData)) {
            transaction = sysData + "_" + System.currentTimeMillis();
        } else {
            transaction = String.valueOf(System.currentTimeMillis());
        }
        return transaction;
    }


    /**
     * Static and shared by all instances, so the static uploadShootData can send from other
     * screens. It is set in onOpen and nulled in onDestroy.
     */
    private static WebSocket mWebSocket;

    /**
     * The endpoint can be overridden through the shoot.pk.socket system property; otherwise the
     * built-in default is used.
     */
    private final String WEBSOCKET_HOST_AND_PORT = System.getProperty("shoot.pk.socket", "wss://api.pkgame.example/pkgun/api/pk");
    private WebSocketThread thread;

    private long sendTime = 0L;

    /**
     * Exceptions from initSocket are only printed, so a failed setup leaves mWebSocket null.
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
     * newWebSocket connects asynchronously and returns at once; all results arrive through the
     * listener callbacks on OkHttp's threads.
     */
    private void initSocket() throws UnknownHostException, IOException {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(WEBSOCKET_HOST_AND_PORT)
                .build();
        okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // A connection that opens after the screen has gone is dropped at once.
                if (isDestroyed()) {
                    webSocket.cancel();
                    return;
                }
                // Only an open connection on a screen that is not yet destroyed is stored in the
                // shared field.
                mWebSocket = webSocket;
                LogUtil.e("okws", "\u63a5\u6536\u6d88\u606f\u7684\u56de\u8c03--------------1");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                LogUtil.e("okws", "\u63a5\u6536\u6d88\u606f\u7684\u56de\u8c03--------------" + text);

                JSONObject jo = null;
                // A frame that is not JSON, or that lacks code or msg, raises a RuntimeException
                // out of the listener instead of being skipped.
                try {
                    jo = new JSONObject(text);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String code;
                String msg;
                try {
                    code = jo.getString("code");
                    msg = jo.getString("msg");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                LogUtil.e("code", "\u63a5\u6536\u6d88\u606f\u7684\u56de\u8c03--------------code:" + code);
                // Every message, whatever its code, shows its msg as a toast and closes the
                // loading dialog on the UI thread. The switch below still runs on the socket
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(AllLineMatchingPkActivity.this, msg);
                        dismissLoadingDialog();
                    }
                });

                // Codes not listed here produce only that toast.
                switch (code) {
                    case "3":
                        // Room created: keep the invitation code and open the matching screen
                        Type jsonType00 = new TypeToken<WsCreatePkResponse>() {
                        }.getType();
                        WsCreatePkResponse wsCreatePkResponse = gson.fromJson(text, jsonType00);
                        // The new room's code replaces the static invitationCode, which reConnect,
                        // kickUser and uploadShootData then send.
                        invitationCode = wsCreatePkResponse.getData().getInvitationCode();

                        // The matching screen receives isQualify true and the raw message text,
                        // which it parses itself.
                        Intent intent0 = new Intent(AllLineMatchingPkActivity.this, MatchingPkSuccessActivity.class);
                        intent0.putExtra("isQualify", true);
                        intent0.putExtra("startPKInfoJsonStr", text);
                        startActivity(intent0);

                        break;
                    case "4":
                    case "7":
                        Type jsonType47 = new TypeToken<WsJoinPKBean>() {
                        }.getType();
                        WsJoinPKBean joinPKBean47 = gson.fromJson(text, jsonType47);
                        // Codes 4 and 7 are not handled here; their data object is posted on the
                        // default EventBus for subscribers of that type.
                        EventBus.getDefault().post(joinPKBean47.getData());
                        break;
                    case "1":
                        Type jsonType = new TypeToken<WsJoinPKBean>() {
                        }.getType();
                        WsJoinPKBean joinPKBean = gson.fromJson(text, jsonType);
                        List<WsJoinPKBean.DataDTO.UserListDTO> userList = joinPKBean.getData().getUserList();
                        // The loop body ends with break, so only the first user matters: the
                        // countdown is cancelled and the matching screen is opened once. An empty
                        // list opens nothing.
                        for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : userList) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            Intent intent = new Intent(AllLineMatchingPkActivity.this, MatchingPkSuccessActivity.class);
                            intent.putExtra("startPKInfoJsonStr", text);
                            startActivity(intent);
                            break;
                        }
                        break;
                    case "6":
                        // Code 6 opens the shooting screen with the raw message text.
                        Intent intent5 = new Intent(AllLineMatchingPkActivity.this, FriendsPkTargetActivity.class);
                        intent5.putExtra("startPKInfoJsonStr", text);
                        startActivity(intent5);


                        break;
                    case "5":
                        // The opponent is gone: clear the opponent state
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                opponentId = "";
                                isInvitation = false;
                            }
                        });

                        Type jsonType5 = new TypeToken<WsJoinPKBean>() {
                        }.getType();
                        WsJoinPKBean joinPKBean5 = gson.fromJson(text, jsonType5);
                        for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : joinPKBean5.getData().getUserList()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        break;

                    // These error codes all send command 6 with the current invitationCode to
                    // rejoin the room.
                    case "-62":
                        reConnect();
                        break;

                    case "-11":
                    case "-23":
                        reConnect();
                        break;

                    case "8":
                        finish();
                        break;
                    // Code -21 is answered by asking the server to create a new room.
                    case "-21":
                        createPK();
                        break;


                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                LogUtil.e("okws", "\u63a5\u6536\u6d88\u606f\u7684\u56de\u8c03--------------" + 2);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogUtil.e("okws", "\u63a5\u6536\u6d88\u606f\u7684\u56de\u8c03--------------" + 3);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtil.e("okws", "\u63a5\u6536\u6d88\u606f\u7684\u56de\u8c03--------------" + 4);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                LogUtil.e("okws", "\u63a5\u6536\u6d88\u606f\u7684\u56de\u8c03--------------" + 5);
            }
        });
    }

    // command 1: create a PK room
    private void createPK() {
        // Sends the stored login token with deviceId 1; the new room's code comes back later in a
        // code 3 message.
        JSONObject jo = new JSONObject();
        try {
            jo.put("command", 1);
            jo.put("deviceId", 1);
            jo.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jo.toString());
    }

    // command 2: join a room by invitation code
    private void joinPk() {
        // Uses the current static invitationCode, which may come from the launching intent, from
        // preferences or from a code 3 message.
        JSONObject jo = new JSONObject();
        try {
            jo.put("command", 2);
            jo.put("invitationCode", invitationCode);
            jo.put("deviceId", 2);
            jo.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jo.toString());
    }

    // command 9: start a PK
    private void startPk() {
        // Unlike createPK, joinPk, exitPk, reConnect and kickUser, this sender does nothing while
        // the socket is not open.
        JSONObject jo = new JSONObject();
        try {
            jo.put("command", 9);
            jo.put("token", PrefsHelper.getLoginInfo().getToken());
            jo.put("deviceId", 1);
            jo.put("pkType", 3);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (mWebSocket != null) {
            mWebSocket.send(jo.toString());
        }
    }

    // command 10: leave the PK
    private void exitPk() {
        // Triggered by the wait-cancel button.
        JSONObject jo = new JSONObject();
        try {
            jo.put("command", 10);
            jo.put("token", PrefsHelper.getLoginInfo().getToken());
            jo.put("deviceId", 1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jo.toString());
    }


    /**
     * Static, so shooting screens can report results without a reference to this activity. It uses
     * the shared socket and invitationCode, and it sends nothing once onDestroy has nulled the
     * socket.
     */
    public static void uploadShootData(List<WsUploadShootBean.ShootInfoListDTO> shootInfoList, String totalRing, String totalTime) {


        // The payload is built as a WsUploadShootBean and serialized by Gson, with the command set
        // as the string "4", instead of the JSONObject used by the other senders.
        WsUploadShootBean wsUploadShootBean = new WsUploadShootBean();
        wsUploadShootBean.setCommand("4");
        wsUploadShootBean.setShootInfoList(shootInfoList);
        wsUploadShootBean.setToken(PrefsHelper.getLoginInfo().getToken());
        wsUploadShootBean.setInvitationCode(invitationCode);
        wsUploadShootBean.setTotalRing(totalRing);
        wsUploadShootBean.setTotalTime(totalTime);
        Gson gson2 = new Gson();
        String jo = gson2.toJson(wsUploadShootBean);
        LogUtil.i("ok_uploadShootData4", "sendstr:+" + totalRing + "," + totalTime);
        if (mWebSocket != null) {
            mWebSocket.send(jo);
        }
    }


    // command 6: reconnect to the current room
    private void reConnect() {
        // Rejoins the room named by invitationCode; called for server codes -62, -11 and -23.
        JSONObject jo = new JSONObject();
        try {
            jo.put("command", 6);
            jo.put("invitationCode", invitationCode);
            jo.put("token", PrefsHelper.getLoginInfo().getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jo.toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup stops the countdown and every pending handler callback. It then cancels and
        // clears the shared socket, so a later uploadShootData finds none.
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
            mWebSocket = null;
        }

        // Resetting the static code means a later instance starts from the intent or the stored
        // code, not from this room's.
        invitationCode = "";

        // Removing the listener stops Bluetooth events from reaching this destroyed screen.
        MainActivity.setNotify(null);
    }

    // command 8: remove a user from the room
    private void kickUser(String userId) {
        // Asks the server to remove userId from the room named by invitationCode; the delete
        // button calls it for the current opponent.
        JSONObject jo = new JSONObject();
        try {
            jo.put("command", 8);
            jo.put("invitationCode", invitationCode);
            jo.put("token", PrefsHelper.getLoginInfo().getToken());
            jo.put("removeUserId", userId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        mWebSocket.send(jo.toString());
    }


    private int clickPositon;
    /**
     * Set from each ranking response; its creation time decides whether the personal detail screen
     * can open.
     */
    private RankBeanOnline.MyShotInfoBean shotInfoMe;
    String bleData = "";

    /**
     * Counts up from 0 over 59 seconds. At millisUntilFinished 49500, integer division gives 49,
     * so 59−49 shows 10s. Message code 1, the cancel button and onDestroy all cancel it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(59000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String second = String.valueOf((int) (59 - millisUntilFinished / 1000));
            if (tvWaiting != null)
                tvWaiting.setText("\u7b49\u5f85\u5bf9\u624b\u5165\u573a" + "(" + second + "s)");
        }

        @Override
        public void onFinish() {
            if (tvWaiting != null)
                tvWaiting.setText("\u6682\u65f6\u6ca1\u6709\u5bf9\u624b\uff0c\u8bf7\u8fc7\u4e00\u4f1a\u518d\u8bd5\u8bd5");
        }
    };

    @Override
    public void getrankOnlineSucceess(BaseResponse<RankBeanOnline> onlineResponse) {
        // Nothing is updated when the response or its data is null.
        if (onlineResponse != null && onlineResponse.getData() != null && !onlineResponse.getData().equals("")) {
            rankList = onlineResponse.getData().getRankList();


            // An empty or missing list shows the no-scores text; the adapter is still created or
            // refreshed with it.
            if (rankList == null || rankList.size() == 0) {
                tv_no_score_list.setVisibility(View.VISIBLE);
            } else {
                tv_no_score_list.setVisibility(View.GONE);
            }

            // The adapter is built once, on the first response; later responses only swap in the
            // new list.
            if (rankAdapter == null) {
                initAdapter();
            } else {
                rankAdapter.setNewData(rankList);
            }


            meInRank = false;
            // The user counts as ranked when any row's user id matches the logged-in user's id.
            if (rankList != null) {
                for (RankBeanOnline.RankListBean rankListBean : rankList) {
                    if (rankListBean.getUserId() == userInfoBean.getId()) {
                        meInRank = true;
                    }
                }
            }

            if (!meInRank) {
                tvCountMe.setBackgroundResource(0);
                tvCountMe.setText("\u672a\u4e0a\u699c");
                tvCountMe.setTextSize(10);

            } else {
                // Ranks 1 to 3 show medal images with no text; any other rank is written as a
                // number. This badge follows the server's rank value, while the list rows follow
                // adapter position.
                switch (onlineResponse.getData().getMyShotInfo().getRank()) {
                    case 1:
                        tvCountMe.setBackgroundResource(R.mipmap.qualifying_rank1_iv);
                        tvCountMe.setText("");
                        break;
                    case 2:
                        tvCountMe.setBackgroundResource(R.mipmap.qualifying_rank2_iv);
                        tvCountMe.setText("");
                        break;
                    case 3:
                        tvCountMe.setBackgroundResource(R.mipmap.qualifying_rank3_iv);
                        tvCountMe.setText("");
                        break;
                    default:
                        tvCountMe.setBackgroundResource(0);
                        tvCountMe.setText("" + onlineResponse.getData().getMyShotInfo().getRank());
                        break;
                }

                tvCountMe.setTextSize(16);
            }

            Glide.with(this).asBitmap().load(userInfoBean.getHeadImage()).into(ivIconMe);

            // A value of 0 hides the result row and shows the no-score text instead.
            if (onlineResponse.getData().getMyShotInfo().getIsHasShotInfo() == 0) {
                tv_no_score.setVisibility(View.VISIBLE);
                ll_has_rank.setVisibility(View.GONE);
            } else {
                ll_has_rank.setVisibility(View.VISIBLE);
                tv_no_score.setVisibility(View.GONE);
                if (onlineResponse.getData().getMyShotInfo().getCreateTime() != null) {
                    String createTime = onlineResponse.getData().getMyShotInfo().getCreateTime();

                    // The creation time is reformatted only on API 26 and later, where java.time
                    // exists; older devices keep the existing text. The string must match
                    // yyyy-MM-dd HH:mm:ss or parse throws.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                        LocalDateTime ldt = LocalDateTime.parse(createTime, formatter);
                        int year = ldt.getYear();
                        int monthValue = ldt.getMonthValue();
                        int dayOfMonth = ldt.getDayOfMonth();

                        int hour = ldt.getHour();
                        String hourStr = hour + "";
                        // Hour, minute and second are padded to two digits: 0 becomes "0"+"0" =
                        // "00", 7 becomes "07" and 14 stays "14". So 7:00:05 renders as 07:00:05,
                        // while month and day stay unpadded.
                        if (hour == 0) {
                            hourStr += "0";
                        } else if (hour < 10) {
                            hourStr = "0" + hourStr;
                        }


                        int minute = ldt.getMinute();
                        String minuteStr = minute + "";
                        if (minute == 0) {
                            minuteStr += "0";
                        } else if (minute < 10) {
                            minuteStr = "0" + minuteStr;
                        }


                        int second = ldt.getSecond();
                        String secondStr = second + "";
                        if (second == 0) {
                            secondStr += "0";
                        } else if (second < 10) {
                            secondStr = "0" + secondStr;
                        }


                        System.out.println("Year: " + year);
                        System.out.println("Month: " + monthValue);
                        System.out.println("Day: " + dayOfMonth);


                        tv_cteate_time.setText(year + "\u5e74" + monthValue + "\u6708" + dayOfMonth + "\u65e5 " + hourStr + ":" + minuteStr + ":" + secondStr);
                    }
                }
                if (onlineResponse.getData().getMyShotInfo().getMedalSmall() != null) {
                    Glide.with(this).asBitmap().load(onlineResponse.getData().getMyShotInfo().getMedalSmall()).into(ivLevelMe);
                }


                tv_time_best.setText(onlineResponse.getData().getMyShotInfo().getTotalTime() + "s");
                tv_has_rank2.setText(onlineResponse.getData().getMyShotInfo().getTotalRings() + "");
                tv_ring_me.setText(onlineResponse.getData().getMyShotInfo().getTotalRings() + "\u73af");
                tv_time_me.setText(onlineResponse.getData().getMyShotInfo().getTotalTime() + "s");

            }

            // Stored for the ll_rank_me click, which passes it to the detail screen.
            shotInfoMe = onlineResponse.getData().getMyShotInfo();
            if (shotInfoMe != null) {
                tvNameMe.setText(shotInfoMe.getNickname() + "");
            }

        }
    }

    private String uploadTimeStr;

    @Override
    public void uploadShotInfoSuccess(BaseResponse<EmptyBean> response) {

        // Only a response code of "200" advances the chain. Any other code, or an upload error,
        // stops it before the ranking is requested.
        if (response.getCode().equals("200")) {
            // The uploaded record is removed locally, then the next one is processed
            int deletedRows = LitePal.deleteAll(RingAllOnlineBean.class, "time = ?", uploadTimeStr);

            if (deletedRows > 0) {
                Log.d("Delete", "\u6210\u529f\u5220\u9664" + deletedRows + "\u6761\u8bb0\u5f55" + uploadTimeStr);
            }

            fetchData();
        }
    }

    @Override
    public void uploadShotInfoError(String error) {

    }

    @Override
    public void getrankSucceess(BaseResponse<List<RankBean>> listResponse) {

    }

    @Override
    public void getrankError(String error) {

    }

    private int level;

    private int leve2;
    private int star;
    private float scrollY;

    /**
     * Created by initAdapter from the first ranking response.
     */
    private BaseQuickAdapter<RankBeanOnline.RankListBean, BaseViewHolder> rankAdapter;
    private List<RankBeanOnline.RankListBean> rankList;
    private UserInfoBean userInfoBean;


    /**
     * Rows at adapter positions 0 to 2 show medals, and later rows show the server's rank number.
     * Tapping a row opens its details with that row's bean.
     */
    private void initAdapter() {
        rankAdapter = new BaseQuickAdapter<RankBeanOnline.RankListBean, BaseViewHolder>(R.layout.item_rank_online) {
            @Override
            protected void convert(BaseViewHolder holder, RankBeanOnline.RankListBean item) {

                TextView tvCount = (holder.getView(R.id.tv_count));
                ImageView ivIcon = (holder.getView(R.id.iv_icon));
                LinearLayout mainBg = holder.getView(R.id.main_bg);
                ImageView ivLevel = (holder.getView(R.id.iv_level));
                mainBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AllLineMatchingPkActivity.this, AllLineMatchingPkInfoActivity.class);
                        intent.putExtra("RankListBean", item);
                        clickPositon = holder.getAdapterPosition();
                        startActivity(intent);
                    }
                });
                switch (holder.getAdapterPosition()) {
                    case 0:
                        tvCount.setBackgroundResource(R.mipmap.qualifying_rank1_iv);
                        tvCount.setText("");
                        break;
                    case 1:
                        tvCount.setBackgroundResource(R.mipmap.qualifying_rank2_iv);
                        tvCount.setText("");
                        break;
                    case 2:
                        tvCount.setBackgroundResource(R.mipmap.qualifying_rank3_iv);
                        tvCount.setText("");
                        break;
                    default:
                        tvCount.setBackgroundResource(0);
                        tvCount.setText("" + item.getRank());
                        break;
                }

                // Each image loads through the shared options only when the bean carries a URL.
                if (item.getHeadImage() != null) {
                    Glide.with(AllLineMatchingPkActivity.this).asBitmap().load(item.getHeadImage()).apply(options).into(ivIcon);
                }
                if (item.getMedalSmall() != null) {
                    Glide.with(AllLineMatchingPkActivity.this).asBitmap().load(item.getMedalSmall()).apply(options).into(ivLevel);
                }
                // The background is reset on every bind because row views are reused.
                mainBg.setBackgroundColor(0);
                holder.setText(R.id.tv_name, item.getNickname());
                holder.setText(R.id.tv_star, item.getTotalRings() + "\u73af");
                holder.setText(R.id.tv_time, item.getTotalTime() + "s");
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        // 0.0f times any height is 0, so the top spacing is 0 px on every screen.
        float ib = 0.0f * screenHeight / 416;
        recycle.addItemDecoration(new SpacesItemDecoration((int) ib, "top"));
        recycle.setAdapter(rankAdapter);
        rankAdapter.setNewData(rankList);
        Log.i("scrollY1", "" + scrollY);


    }

    /**
     * Default Glide options, applied to every row image.
     */
    RequestOptions options = new RequestOptions();

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.ll_has_rank)
    ViewGroup ll_has_rank;
    @BindView(R.id.tv_time_best)
    TextView tv_time_best;
    @BindView(R.id.tv_no_score_list)
    TextView tv_no_score_list;
    @BindView(R.id.tv_has_rank2)
    TextView tv_has_rank2;
    @BindView(R.id.iv_icon_me)
    ImageView ivIconMe;
    @BindView(R.id.iv_level_me)
    ImageView ivLevelMe;
    @BindView(R.id.iv_rotate1)
    ImageView ivRotate1;
    @BindView(R.id.iv_rotate2)
    ImageView ivRotate2;
    @BindView(R.id.tv_count_me)
    TextView tvCountMe;
    @BindView(R.id.tv_name_me)
    TextView tvNameMe;
    @BindView(R.id.tv_up_right_bottom)
    TextView tvUpRightBottom;
    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;
    @BindView(R.id.rl_level_up)
    RelativeLayout rlLevelUp;
    @BindView(R.id.tv_ring_me)
    TextView tv_ring_me;
    @BindView(R.id.iv_level2_anmi)
    ImageView ivLevel2Anmi;
    @BindView(R.id.tv_time_me)
    TextView tv_time_me;
    @BindView(R.id.tv_no_score)
    TextView tv_no_score;
    @BindView(R.id.tv_cteate_time)
    TextView tv_cteate_time;
    @BindView(R.id.iv_help)
    ImageView ivHelp;

    /**
     * Used by the socket listener to parse incoming messages into response beans.
     */
    Gson gson = new Gson();
    /**
     * Empty means there is no opponent; message code 5 resets it.
     */
    private String opponentId = "";


    /**
     * The dialog is built once, anchored at the help icon's position, and then reused. Its confirm
     * button starts a 500 ms shrink and dismisses the dialog after the same delay on myHandler, so
     * the dismissal lands as the animation ends.
     */
    private void showHelpDialog() {
        if (allLineHelpDialog == null) {
            allLineHelpDialog = new AllLineHelpDialog(this, ivHelp.getX(), ivHelp.getY(), myHandler);
        }
        allLineHelpDialog.setsConfirm("\u786e\u8ba4", new AllLineHelpDialog.ConfirmListener() {
            @Override
            public void onClick(View v, String str) {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allLineHelpDialog.dismiss();
                    }
                }, 500);
                animationDismiss(500);
            }
        }).show();
    }


    /**
     * Scales the dialog's linearLayout from 1 through 0.8 to 0 on both axes over millis;
     * allLineHelpDialog must already exist.
     */
    public void animationDismiss(int millis) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(allLineHelpDialog.linearLayout, "scaleX", 1, 0.8f, 0)
                        .setDuration(millis),
                ObjectAnimator.ofFloat(allLineHelpDialog.linearLayout, "scaleY", 1, 0.8f, 0)
                        .setDuration(millis));
        set.start();
    }

    /**
     * Static so uploadShootData can read it; onDestroy clears it to empty.
     */
    private static String invitationCode = "";
    /**
     * True only when the launching intent supplied a code; message code 5 resets it.
     */
    private boolean isInvitation;

}
