/*
 * Runs a five-shot, 61-second match screen between the local user and one opponent. It draws every
 * hit as a marker on a target frame and keeps, for each side, the ring labels, a bullet row, a
 * ring total and an elapsed time. Own shots come from gun frames passed to the listener registered
 * on MainActivity. Each own shot is uploaded through the static uploadShootData of the matching or
 * qualifying screen. Opponent shots come from the start payload, which is replayed after the first
 * layout pass, and from DataDTO events on EventBus. When both sides reach five shots or the
 * countdown finishes, pkEnd marks winners, takes a snapshot of the target, puts the results in
 * MyApp fields and opens MatchingPkFinishActivity.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rx.hanvon.shootinggamesproject.MyApp;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.dialog.PkFinishSettlementDialog;
import com.rx.hanvon.shootinggamesproject.dialog.PlayerPlayingExitDialog;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.event.ReferseConnectBle;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.pk.FinishEvent;
import com.rx.hanvon.shootinggamesproject.pk.PkTargetContract;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsUploadShootBean;
import com.rx.hanvon.shootinggamesproject.pk.model.PkTargetModel;
import com.rx.hanvon.shootinggamesproject.pk.presenter.PkTargetPresenter;
import com.rx.hanvon.shootinggamesproject.pk.view.FriendsPkActivity;
import com.rx.hanvon.shootinggamesproject.qualifying.view.QualifyingMatchingPkActivity;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 匹配PK战靶标页
 * */
public class MatchingPkTargetActivity extends BaseActivity<PkTargetPresenter, PkTargetModel>
        implements PkTargetContract.View {
    private static final String TAG = "蓝牙";
    /**
     * Square target container: initView sizes it from the display, and pkEnd draws it into the
     * result snapshot.
     */
    RelativeLayout rl;
    RecyclerView recycle;
    RecyclerView recycleBulletRight;
    RecyclerView recycleBulletLeft;
    RecyclerView recycleMine;
    ImageView ivPKWinLeft;
    ImageView ivPKWinRight;
    ImageView ivPlayAgain;
    TextView tvNumOne;
    TextView tvWidthHeight;
    TextView tvLeftTop;
    TextView tvBeforeXy;
    TextView tvNowXy;
    TextView tvCountDown;
    TextView tvFinish;
    TextView tvRefersh;
    /**
     * Target frame whose first measured size sets the grid units; every shot marker from either
     * side is added to it as a child view.
     */
    FrameLayout fragmentLayout;
    private ImageView imageView;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Display size in pixels, read once in initView and used only to choose the side of the square
     * container.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Wall-clock milliseconds of the first own shot; each later live shot reports the seconds
     * since it, and a restore sets it back by the restored time.
     */
    private long firstShootTime;
    /**
     * Set once, by the first pkEnd call; from then on the finish button closes the screen without
     * the confirm dialog.
     */
    private boolean hasPkEnd;//pk是否结束
    /**
     * Last countdown value in whole seconds as text, rewritten on every tick.
     */
    private String millisInFuture;
    /**
     * 战果相关
     */
    ViewGroup userInfoLeft;
    ViewGroup layoutShootInfoLeft;
    TextView tvRingTimeMine;
    TextView tvLastRingLeft;
    TextView tvWinMine;
    TextView tvRingSumMine;
    ImageView circleImageViewLeft;
    ImageView circleImageViewWinLeft;
    TextView tvNameLeft;
    TextView tvWinLeftNickname;
    TextView tvWinLeftNickTime;
    TextView tvWinLeftNickRing;
    LinearLayout layoutWinLeft;

    ViewGroup userInfoRight;
    ViewGroup layoutShootInfoRight;
    TextView tvRingTime;
    TextView tvLastRingRight;
    TextView tvWin;
    TextView tvRingSum;
    ImageView circleImageViewRight;
    ImageView circleImageViewWinRight;
    TextView tvNameRight;
    TextView tvWinRightNickName;
    TextView tvWinRightTime;
    TextView tvWinRightRing;
    LinearLayout layoutWinRight;

    /**
     * Shared by both avatars: the default avatar image shows while loading, for a null URL and
     * when the load fails.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)
            .fallback(R.drawable.iv_user_default_avatar)
            .error(R.drawable.iv_user_default_avatar);

    /**
     * Pixels per grid unit: the frame is split into 20 units on each axis with the center at unit
     * 10, so an 800 px wide frame gives 40 px per unit. Both stay 0 until the layout listener has
     * run.
     */
    private double mHeightUnit;
    private double mWidthUnit;
    /**
     * Frame size in pixels from the first layout pass; pkEnd also uses it as the size of the
     * snapshot bitmap.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Opponent markers already on the frame; when a new one is added, all earlier ones switch to
     * the pk_bullet_blue_before image.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    private List<ImageView> mImageListMine = new ArrayList<>();
    /**
     * Opponent ring labels, newest first; its size is the opponent's shot count, which is compared
     * with 5 to decide the end of the match.
     */
    private List<String> mRingNumList = new ArrayList<>();
    /**
     * Own ring labels, newest first; its size is the own shot count, and the gun listener stops
     * taking shots once it holds five.
     */
    private List<String> mRingNumListMine = new ArrayList<>();

    /**
     * Own shots in firing order with raw, undoubled coordinates; the whole list is uploaded after
     * every shot and attached to the own entry in pkEnd.
     */
    private List<WsUploadShootBean.ShootInfoListDTO> shootInfoListDTOs = new ArrayList<>();
    private String mRingNum = "";
    private String mRingNumMine = "";
    /**
     * Half of the 10 dp marker size, subtracted from both margins so the marker's center sits on
     * the hit point.
     */
    private int mImageHalf = 0;
    /**
     * Sum of per-shot rings after each is cut to one decimal: 9.57 and 8.91 add up as 9.5 + 8.9 =
     * 18.4.
     */
    private double mRingSum = 0;
    private double mRingSumMine = 0;
    private boolean isUserAdmin;
    /**
     * Read from the COUNT intent extra in initView; 2 when the extra is absent.
     */
    private int countAll = 2;//人数
    /**
     * Read from the COUNT_NOW intent extra in initView; 1 when the extra is absent.
     */
    private int countNow = 1;//第1次
    /**
     * Bound to the looper of the thread that builds the activity. It runs getFirendData for
     * messages with what 1 and also carries the delayed pkEnd and rescan runnables, which
     * onDestroy removes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getFirendData();
            }
        }
    };
    /**
     * Step counter for getFirendData, advanced from 0 on each call until it reaches 12.
     */
    private int count = 0;

    /**
     * Hex frames that getFirendData reads one at a time, starting from its second step.
     */
    List<String> firendsData = new ArrayList<>();
    /**
     * Own elapsed-time text such as "12.3s"; it starts at "0.0s" before any shot.
     */
    private String useTimeMine = "0.0s";
    private String useTime = "";
    /**
     * Start payload JSON from the intent; when it is null or empty there is no robot name or
     * avatar and nothing is replayed.
     */
    private String startPKInfoJsonStr = "";
    private WsJoinPKBean pendingJoinPKBean;
    private UserInfoBean userInfoBean; // 用户信息
    //设置5个子弹
    public List<Integer> mRingNumListBullet = new ArrayList<>();
    /**
     * Own bullet slots, using the same 1/0 meaning and the same k-th shot to slot k-1 rule as the
     * opponent row.
     */
    public List<Integer> mRingNumListBulletMine = new ArrayList<>();
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    private PlayerPlayingExitDialog playerPlayingExitDialog;

    /**
     * Selects which screen's uploadShootData receives own shots, and is passed on to the finish
     * screen as isQualify with its negation as isMatching.
     */
    private boolean isQualify;//是否是排位赛
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Missing extra means a normal matching game, not a qualifying one.
        isQualify = getIntent().getBooleanExtra("isQualify",false);
        WindowManager wm = this.getWindow().getWindowManager();
        // Pixel size of the default display, used only to pick the side of the square target
        // container below.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        tvFinish.setVisibility(View.GONE);
        LogUtil.i("screen","screenWidth:"+screenWidth+";screenHeight"+screenHeight);
        // The three checks run in order, and each later match overwrites the params. A tablet
        // therefore always gets a side of height − 88 dp. Otherwise a width under 2200 px gives
        // height − 58 dp, and height − 38 dp survives only when the display is at least 2200 px
        // wide but under 1080 px tall. A 2400×1000 phone matches only this first check.
        if (screenHeight < 1080 || screenWidth < 2200) {
            int hei = screenHeight - UIUtils.dip2px(38);
            RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(hei, hei);
            rsparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(rsparams);
        }
        if (screenWidth < 2200) {
            int hei = screenHeight - UIUtils.dip2px(58);
            RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(hei, hei);
            rsparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(rsparams);
        }
        if (UIUtils.isPad(this)){
            int hei = screenHeight - UIUtils.dip2px(88);
            RelativeLayout.LayoutParams rsparams = new RelativeLayout.LayoutParams(hei, hei);
            rsparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(rsparams);
        }

        // Registered before any opponent event can arrive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        countAll = getIntent().getIntExtra("COUNT", 2);
        countNow = getIntent().getIntExtra("COUNT_NOW", 1);
        startPKInfoJsonStr = getIntent().getStringExtra("startPKInfoJsonStr");

        // The bullet lists must be filled before their adapters take them. All four adapters must
        // exist before the gun listener or a replay calls notifyDataSetChanged on them.
        addAllBullet();
        initAdapterBulletRight();
        initAdapterBulletLeft();
        initAdapter();
        initAdapterMine();
        // The left side is always the local user from stored preferences; the user name stands in
        // when the nickname is null or empty.
        userInfoBean = PrefsHelper.getUserInfo();
        if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
            tvNameLeft.setText(userInfoBean.getNickName());
        } else {
            tvNameLeft.setText(userInfoBean.getUserName());
        }
        if (userInfoBean.getHeadImage() != null && !userInfoBean.getHeadImage().equals("")) {
            Glide.with(this).asBitmap().load(userInfoBean.getHeadImage()).apply(options).into(circleImageViewLeft);
        }
        // Only entries flagged isRobot "1" set the right-hand name and avatar; if there are
        // several such entries, the last one wins. A robot without a nickname shows a fixed
        // anonymous label.
        if (startPKInfoJsonStr != null && !startPKInfoJsonStr.equals("")) {
            userInfoBean = PrefsHelper.getUserInfo();
            Gson gson = new Gson();
            Type type = new TypeToken<WsJoinPKBean>() {
            }.getType();
            WsJoinPKBean joinPKBean = gson.fromJson(startPKInfoJsonStr, type);
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : joinPKBean.getData().getUserList()) {
                if (userListDTO.getIsRobot().equals("1")) {
                    if (userListDTO.getNickname() != null && !userListDTO.getNickname().equals("")) {
                        tvNameRight.setText(userListDTO.getNickname());
                    } else {
                        tvNameRight.setText("匿名用户");
                    }
                    Glide.with(this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(circleImageViewRight);
                }
            }
            // Keeps the join payload so its shots are replayed once the first layout pass has
            // measured the target frame.
            pendingJoinPKBean = joinPKBean;
        }
        // Asks for a new gun connection and hides this button for 15 s.
        tvRefersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrRefershBleScan();
            }
        });
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Before the match ends, leaving needs confirmation. Confirming cancels the countdown,
        // closes the screen and posts a FinishEvent on the bus. After the end, the button just
        // closes the screen.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasPkEnd) {
                    playerPlayingExitDialog = new PlayerPlayingExitDialog(MatchingPkTargetActivity.this);
                    playerPlayingExitDialog.setsCancel("XX环", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playerPlayingExitDialog.dismiss();
                        }
                    }).setsConfirm("确定", new PlayerPlayingExitDialog.ConfirmListener() {
                        @Override
                        public void onClick(View v, String type) {
                            playerPlayingExitDialog.dismiss();
                            countDownTimer.cancel();
                            finish();
                            EventBus.getDefault().post(new FinishEvent());
                        }
                    }).show();
                } else {
                    finish();
                }
            }
        });
        // Closes the screen and posts a FinishEvent; FriendsPkActivity opens only when isUserAdmin
        // is true.
        ivPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventBus.getDefault().post(new FinishEvent());
                if (isUserAdmin) {
                    startActivity(FriendsPkActivity.class);
                }
            }
        });
        // Runs once, because the listener removes itself on the first layout pass, so the grid
        // units stay fixed at the first measured size even if the frame is laid out again.
        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                // With an 800×800 frame, both units are 40 px and the center is at 400 px on each
                // axis.
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                //设置宽高，调试使用
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
                if (pendingJoinPKBean != null) {
                    onShowRecooentShootEvent(pendingJoinPKBean);
                    pendingJoinPKBean = null;
                }
            }
        });
        // Gun frames reach the screen through this listener, which is kept in notifyListener so
        // onDestroy can remove it. The offsets below are character offsets into the hex text of
        // the frame.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                LogUtil.i(TAG, "characteristic.getValue()=" + characteristic.getValue());
                String s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i(TAG, "s=" + s);
                // Only frames with "02" at characters 6–7 are treated as shots, and all other
                // frames are ignored. This if has no braces and governs the whole if/else below.
                // Once five own labels exist, a further shot only shows a toast.
                if (s.substring(6, 8).equals("02"))
                    if (mRingNumListMine.size() == 5) {
                        ToastUtils.showToast(MatchingPkTargetActivity.this, "您的子弹已打完。");
                    } else {
                        // Each field is 8 hex characters read as an unsigned number. shortValue
                        // then keeps only the low 16 bits as a signed value, and the result is
                        // divided by 1000. For example "0000251C" is 9500, which gives ring 9.5,
                        // and "0000FC18" gives −1000, which is −1.0.
                        BigInteger ringBi = new BigInteger(s.substring(12, 20), 16);
                        BigInteger xBi = new BigInteger(s.substring(20, 28), 16);
                        BigInteger yBi = new BigInteger(s.substring(28, 36), 16);
                        double ring = ringBi.shortValue() / 1000.0;
                        // x and y are doubled for placing markers on the 20-unit grid; x2 and y2
                        // keep the raw values that are uploaded.
                        double x = xBi.shortValue() / 1000.0 * 2;
                        double y = yBi.shortValue() / 1000.0 * 2;

                        double x2 = xBi.shortValue() / 1000.0;
                        double y2 = yBi.shortValue() / 1000.0;

                        float f = 0.0f;
                        Log.i(TAG, "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);
                        Log.i(TAG, "SingleTargetActivity-原始x和y的数据: x====" + x2 + ", y=====" + y2 + ", ring======" + ring);
                        // The "#.0" pattern with US symbols always writes one decimal with a dot.
                        // DOWN rounding is set only in the scored branch, so a scored ring is cut
                        // rather than rounded: 9.58 becomes "9.5".
                        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        // A reading under 1 counts as a miss and adds nothing to the own sum.
                        if (ring >= 1) {
                            df.setRoundingMode(RoundingMode.DOWN);
                            mRingNumMine = df.format(ring) + "环";
                            // The sum adds the cut text value, so the total always equals the sum
                            // of the listed per-shot numbers.
                            mRingSumMine += Double.parseDouble(df.format(ring));
                            tvRingSumMine.setText(df.format(mRingSumMine) + "环");
                        } else {
                            mRingNumMine = "脱靶";
                        }
                        tvLastRingLeft.setText(mRingNumMine);
                        // The newest label goes to the front, and the list size afterwards is this
                        // shot's number. The k-th shot therefore empties bullet slot k-1: the
                        // second shot sets slot 1 to 0.
                        mRingNumListMine.add(0, mRingNumMine);
                        mRingNumListBulletMine.remove(mRingNumListMine.size() - 1);
                        mRingNumListBulletMine.add(mRingNumListMine.size() - 1, 0);
                        if (mRingNumListMine.size() > 5) {
                            showToast("本轮比赛已结束");
                            return;
                        }
                        LogUtil.i("pkEnd", "mRingNumListMine.size()=" + mRingNumListMine.size() + ";mRingNumMine=" + mRingNumMine);
                        mRingNumAdapterMine.notifyDataSetChanged();
                        mRingNumAdapterBulletMine.notifyDataSetChanged();
                        // The first shot starts the clock and reports a time of 0. A later shot
                        // 12,345 ms after it gives f = 12.345, shown as "12.3s".
                        if (mRingNumListMine.size() == 1) {
                            firstShootTime = System.currentTimeMillis();
                            LogUtil.i("SingleTargetActivity", firstShootTime + "");
                        } else {

                            f = (System.currentTimeMillis() - firstShootTime) / 1000.0f;
                            LogUtil.i("SingleTargetActivity", System.currentTimeMillis() + "");
                            LogUtil.i("SingleTargetActivity", (System.currentTimeMillis() - firstShootTime) + "");
                            LogUtil.i("SingleTargetActivity", f + "");
                            useTimeMine = String.format("%.1f", f) + "s";
                            tvRingTimeMine.setText("用时" + String.format("%.1f", f) + "s");
                        }
                        LogUtil.i("ok_uploadShootData1", "ring:" + ring + ";f:" + f + ";x:" + x + ";y:" + y);
                        WsUploadShootBean.ShootInfoListDTO shootInfoListDTO = new WsUploadShootBean.ShootInfoListDTO();
                        // Negative readings go up as 0. x2 and y2 are sent as raw values whatever
                        // the ring.
                        if (ring < 0) {
                            ring = 0;
                        }
                        shootInfoListDTO.setRing(df.format(ring));
                        shootInfoListDTO.setTime(String.format("%.1f", f));
                        shootInfoListDTO.setX(x2 + "");
                        shootInfoListDTO.setY(y2 + "");
                        shootInfoListDTOs.add(shootInfoListDTO);
                        LogUtil.i("ok_uploadShootData2", "ring:" + ring + ";f:" + f + ";x:" + x + ";y:" + y);
                        // Each upload carries the full own list so far, the running total text and
                        // this shot's time.
                        if (isQualify) {
                            QualifyingMatchingPkActivity.uploadShootData(shootInfoListDTOs, df.format(mRingSumMine), String.format("%.1f", f));
                        } else {
                            MatchingPkActivity.uploadShootData(shootInfoListDTOs, df.format(mRingSumMine), String.format("%.1f", f));
                        }
                        LogUtil.i("ok_uploadShootData3", "ring:" + ring + ";f:" + f + ";x:" + x + ";y:" + y);
                        // Ends the match once both sides hold five labels; the opponent count
                        // comes from the replay or EventBus handlers.
                        if (mRingNumListMine.size() == 5 && mRingNumList.size() == 5) {
                            pkEnd();
                        }
                        // Only scored shots (1 ring and above) get a yellow marker, so a miss gets
                        // none. Opponent markers use ring > 0 instead.
                        if (ring >= 1) {
                            // Earlier own markers switch to the pk_bullet_yellow_before image, so
                            // only the newest marker shows pk_bullet_yellow.
                            for (int i = 0; i < mImageListMine.size(); i++) {
                                mImageListMine.get(i).setImageResource(R.mipmap.pk_bullet_yellow_before);
                            }
                            // The marker is 10×10 dp, and its margins are set so that its center
                            // lands on the hit point.
                            imageView = new ImageView(mContext);
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            imageView.setImageResource(R.mipmap.pk_bullet_yellow);
                            layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.width = DensityUtil.dp2px(mContext, 10);
                            layoutParams.height = DensityUtil.dp2px(mContext, 10);
                            mImageHalf = DensityUtil.dp2px(mContext, 5);

                            // Every branch reduces to left = 10u + x·u and top = 10u − y·u,
                            // because screen y grows downward, and then subtracts half the marker.
                            // For example, with u = 40, x = 3.0 and a 15 px half, left = 400 + 120
                            // − 15 = 505. If x or y is NaN, no branch matches and both margins
                            // stay 0.
                            if (x > 0 && y > 0) {
                                layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                                layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x > 0 && y < 0) {
                                layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                                layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x < 0 && y > 0) {
                                layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                                layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x < 0 && y < 0) {
                                layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                                layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else {
                                if (x == 0 && y == 0) {
                                    layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                                    layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                                    imageView.setLayoutParams(layoutParams);
                                } else if (x == 0 && y > 0) {
                                    layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                                    layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                                    imageView.setLayoutParams(layoutParams);
                                } else if (x == 0 && y < 0) {
                                    layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                                    layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                                    imageView.setLayoutParams(layoutParams);
                                } else if (x > 0 && y == 0) {
                                    layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                                    layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                                    imageView.setLayoutParams(layoutParams);
                                } else if (x < 0 && y == 0) {
                                    layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                                    layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                                    imageView.setLayoutParams(layoutParams);
                                }
                            }
                            if (layoutParams != null) {
                                // Shows the margins of the newest marker in tvLeftTop.
                                tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                                fragmentLayout.addView(imageView, layoutParams);
                                mImageListMine.add(imageView);
                            }

                        }
                    }
            }
        });
        countDownTimer.start();
    }

    /**
     * The adapter is handed mRingNumList itself, and the shot handlers change that list in place
     * and then call notifyDataSetChanged. Position 0 is the newest shot, so the newest shot is
     * numbered 1.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView tv_num = helper.getView(R.id.tv_num);
                helper.setText(R.id.tv_count, (helper.getAdapterPosition() + 1) + "");
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * Same as initAdapter, but for the own list mRingNumListMine shown in recycleMine.
     */
    private void initAdapterMine() {
        mRingNumAdapterMine = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView tv_num = helper.getView(R.id.tv_num);
                helper.setText(R.id.tv_count, (helper.getAdapterPosition() + 1) + "");
            }
        };
        recycleMine.setLayoutManager(new LinearLayoutManager(mContext));
        recycleMine.setAdapter(mRingNumAdapterMine);
        mRingNumAdapterMine.setNewData(mRingNumListMine);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_pk_target;
    }

    /**
     * All four are created in initView before any shot can be handled; every shot handler calls
     * notifyDataSetChanged on them directly.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapterMine;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBulletMine;

    /**
     * Cancelled by getFirendData after its twelfth step.
     */
    Timer timer;

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops gun frames from reaching this screen. Clearing the handler
        // drops a pkEnd snapshot still in its 2 s wait and the pending rescan check.
        MainActivity.removeNotify(notifyListener);
        LogUtil.i("wx", "onDestroy");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call is one step. Step 0 only advances the counter. Steps 1 to 11 decode
     * firendsData[count − 1] while entries remain. Step 12 clears handler messages and cancels the
     * timer. The fields here start two characters later than in the live frame (14–38 instead of
     * 12–36) but are decoded the same way.
     */
    private void getFirendData() {
        if (count < 12) {
            if (count != 0 && count < firendsData.size() + 1) {
                String s = firendsData.get(count - 1);
                LogUtil.i(TAG, "s=" + s);
                BigInteger ringBi = new BigInteger(s.substring(14, 22), 16);
                BigInteger xBi = new BigInteger(s.substring(22, 30), 16);
                BigInteger yBi = new BigInteger(s.substring(30, 38), 16);
                double ring = ringBi.shortValue() / 1000.0;
                double x = xBi.shortValue() / 1000.0 * 2;
                double y = yBi.shortValue() / 1000.0 * 2;

                double x2 = xBi.shortValue() / 1000.0;
                double y2 = yBi.shortValue() / 1000.0;
            }
            count++;
        } else {
            handler.removeCallbacksAndMessages(null);
            timer.cancel();
        }
    }

    /**
     * Contract callbacks for leaving the match; this screen takes no action on either result.
     */
    @Override
    public void quitPkSuccess(BaseResponse<EmptyBean> baseResponse) {

    }

    @Override
    public void quitPkError(String result) {
    }

    /**
     * Called on the main thread for each DataDTO posted to EventBus. It replaces the list pkEnd
     * reads and loads only other users' shots, because own shots come from the gun. User ids are
     * compared as text against the local id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOpponentShootEvent(WsJoinPKBean.DataDTO joinPKBean) {
        List<WsJoinPKBean.DataDTO.UserListDTO> userList = joinPKBean.getUserList();
        shootUserListDTO=userList;
        if (userList != null && userList.size() > 0) {
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : userList) {
                LogUtil.e("okws", "userListDTO.getUserId()--:" + userListDTO.getUserId() + "__________userInfoBean.getId():" + userInfoBean.getId());
                if (!userListDTO.getUserId().equals(userInfoBean.getId() + "")) {
                    loadOpponetShootData(userListDTO,joinPKBean.getTotalTime());
                }
            }
        }
    }

    //加载匹配数据
    public void onShowRecooentShootEvent(WsJoinPKBean joinPKBean) {
        // Called from the layout listener with the start payload, once the grid units are known.
        // The own entry restores the left side, and every other entry restores the opponent.
        List<WsJoinPKBean.DataDTO.UserListDTO> userList = joinPKBean.getData().getUserList();
        // The start data also sets the list pkEnd uses, until an opponent event replaces it.
        shootUserListDTO = userList;
        if (userList != null && userList.size() > 0) {
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : userList) {
                LogUtil.e("okws", "userListDTO.getUserId()--:" + userListDTO.getUserId() + "__________userInfoBean.getId():" + userInfoBean.getId());
                if (!userListDTO.getUserId().equals(userInfoBean.getId() + "")) {
                    loadOpponetShootData(userListDTO,joinPKBean.getData().getTotalTime());
                } else {
                    loadMineShootData(userListDTO);
                }

            }
        }
    }

    /**
     * Rebuilds the own side from server shots; a null or empty list leaves everything unchanged.
     * Labels, the sum and shootInfoListDTOs restart from the server list, so later live shots
     * append to the restored ones.
     */
    private void loadMineShootData(WsJoinPKBean.DataDTO.UserListDTO userListDTO) {
        LogUtil.e("okws", "get(userListDTO)--------------:" + userListDTO);
        List<WsUploadShootBean.ShootInfoListDTO> shootInfoList = userListDTO.getShootInfoList();
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        if (shootInfoList != null && shootInfoList.size() > 0) {
            mRingNumListMine.clear();
            mRingSumMine=0;
            shootInfoListDTOs.clear();
            shootInfoListDTOs.addAll(shootInfoList);
            for (WsUploadShootBean.ShootInfoListDTO shootInfoListDTO : shootInfoList) {
                double ring = Double.parseDouble(shootInfoListDTO.getRing());
                // Stored coordinates are raw, so they are doubled here the same way as in the live
                // path.
                double x = Double.parseDouble(shootInfoListDTO.getX()) * 2;
                double y = Double.parseDouble(shootInfoListDTO.getY()) * 2;
                double useTime = 0;
                // A restored shot without a time counts as 0.0 s.
                if (shootInfoListDTO.getTime() != null) {
                    useTime = Double.parseDouble(shootInfoListDTO.getTime());
                }

                // Same scoring as a live shot: under 1 ring is a miss, and a scored ring is cut to
                // one decimal before it joins the sum.
                if (ring >= 1) {
                    df.setRoundingMode(RoundingMode.DOWN);
                    mRingNumMine = df.format(ring) + "环";
                    LogUtil.i("okmRingSum", "ring:" + ring);
                    LogUtil.i("okmRingSum", "df.format(ring):" + df.format(ring));
                    LogUtil.i("okmRingSum", "Double.parseDouble(df.format(ring)" + Double.parseDouble(df.format(ring)));
                    LogUtil.i("okmRingSum", "mRingSum:" + mRingSumMine);
                    mRingSumMine = mRingSumMine + Double.parseDouble(df.format(ring));
                    LogUtil.i("okmRingSum", "mRingSumFinish:" + mRingSumMine);
                } else {
                    mRingNumMine = "脱靶";
                }
                mRingNumListMine.add(0, mRingNumMine);
                // Empties bullet slot k-1 for the k-th restored shot, as the live path does.
                mRingNumListBulletMine.remove(mRingNumListMine.size() - 1);
                mRingNumListBulletMine.add(mRingNumListMine.size() - 1, 0);
                tvLastRingLeft.setText(mRingNumMine);
                // The time shown is the restored shot's own time. With 12.3 s, firstShootTime
                // moves back 12,300 ms, so a live shot 2 s later reports 14.3s.
                useTimeMine = String.format("%.1f", useTime) + "s";
                tvRingTimeMine.setText("用时" + String.format("%.1f", useTime) + "s");
                // Later live shots count on from the restored shot's time.
                firstShootTime = System.currentTimeMillis() - (long) (useTime * 1000);
                // Unlike the live path, every restored shot gets a marker, misses included.
                for (int i = 0; i < mImageListMine.size(); i++) {
                    mImageListMine.get(i).setImageResource(R.mipmap.pk_bullet_yellow_before);
                }
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setImageResource(R.mipmap.pk_bullet_yellow);
                layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = DensityUtil.dp2px(mContext, 10);
                layoutParams.height = DensityUtil.dp2px(mContext, 10);
                mImageHalf = DensityUtil.dp2px(mContext, 5);

                if (x > 0 && y > 0) {
                    layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x > 0 && y < 0) {
                    layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y > 0) {
                    layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y < 0) {
                    layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else {
                    if (x == 0 && y == 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x == 0 && y > 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x == 0 && y < 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x > 0 && y == 0) {
                        layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x < 0 && y == 0) {
                        layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    }
                }

                if (layoutParams != null) {
                    tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                    fragmentLayout.addView(imageView, layoutParams);
                    mImageListMine.add(imageView);
                }
            }
            // The total and both adapters are refreshed once after the loop. A restore that leaves
            // both sides at five shots ends the match at once.
            tvRingSumMine.setText(df.format(mRingSumMine) + "环");
            mRingNumAdapterMine.notifyDataSetChanged();
            mRingNumAdapterBulletMine.notifyDataSetChanged();
            LogUtil.i("pkEnd", "mRingNumListMine.size():"+mRingNumListMine.size()+"__mRingNumList.size():"+mRingNumList.size());
            if (mRingNumListMine.size() == 5 && mRingNumList.size() == 5) {
                pkEnd();
            }
        }
    }

    /**
     * Rebuilds the opponent side from the full list in each call, so labels and sum restart from
     * zero. A shot without its own time falls back to the match totalTime.
     */
    private void loadOpponetShootData(WsJoinPKBean.DataDTO.UserListDTO userListDTO,String totalTime) {
        LogUtil.e("okws", "get(userListDTO)--------------:" + userListDTO);
        List<WsUploadShootBean.ShootInfoListDTO> shootInfoList = userListDTO.getShootInfoList();
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        if (shootInfoList != null && shootInfoList.size() > 0) {
            mRingNumList.clear();
            mRingSum=0;
            for (WsUploadShootBean.ShootInfoListDTO shootInfoListDTO : shootInfoList) {
                double ring = Double.parseDouble(shootInfoListDTO.getRing());
                double x = Double.parseDouble(shootInfoListDTO.getX()) * 2;
                double y = Double.parseDouble(shootInfoListDTO.getY()) * 2;
                double shootTime = 0;
                if (shootInfoListDTO.getTime() != null) {
                    shootTime = Double.parseDouble(shootInfoListDTO.getTime());
                } else {
                    shootTime = Double.parseDouble(totalTime);
                }

                // Scoring here matches the own side, but markers below test ring > 0. A ring
                // between 0 and 1 is therefore listed as a miss and still gets a marker.
                if (ring >= 1) {
                    df.setRoundingMode(RoundingMode.DOWN);
                    mRingNum = df.format(ring) + "环";
                    LogUtil.i("okmRingSum", "ring:" + ring);
                    LogUtil.i("okmRingSum", "df.format(ring):" + df.format(ring));
                    LogUtil.i("okmRingSum", "Double.parseDouble(df.format(ring)" + Double.parseDouble(df.format(ring)));
                    LogUtil.i("okmRingSum", "mRingSum:" + mRingSum);
                    mRingSum=mRingSum+Double.parseDouble(df.format(ring));
                    LogUtil.i("okmRingSum", "mRingSumFinish:" + mRingSum);
                } else {
                    mRingNum = "脱靶";
                }
                mRingNumList.add(0, mRingNum);
                // Opponent bullet slot k-1 is emptied for the k-th shot in the list.
                mRingNumListBullet.remove(mRingNumList.size() - 1);
                mRingNumListBullet.add(mRingNumList.size() - 1, 0);
                // After the loop, the last-shot text and the time show the final shot in the list.
                tvLastRingRight.setText(mRingNum);
                useTime = String.format("%.1f", shootTime) + "s";
                tvRingTime.setText("用时" + String.format("%.1f", shootTime) + "s");
                if (ring > 0) {
                    // Earlier opponent markers switch to the pk_bullet_blue_before image, so only
                    // the newest marker shows pk_bullet_blue.
                    for (int i = 0; i < mImageList.size(); i++) {
                        mImageList.get(i).setImageResource(R.mipmap.pk_bullet_blue_before);
                    }
                    imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.mipmap.pk_bullet_blue);
                    layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = DensityUtil.dp2px(mContext, 10);
                    layoutParams.height = DensityUtil.dp2px(mContext, 10);
                    mImageHalf = DensityUtil.dp2px(mContext, 5);

                    // Same placement as own markers: left = 10u + x·u and top = 10u − y·u, minus
                    // half the marker.
                    if (x > 0 && y > 0) {
                        layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x > 0 && y < 0) {
                        layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                        layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x < 0 && y > 0) {
                        layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x < 0 && y < 0) {
                        layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                        layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else {
                        if (x == 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {
                            layoutParams.leftMargin = (int) ((mWidthUnit * 10) - (-x * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }
                    }

                    if (layoutParams != null) {
                        tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                        fragmentLayout.addView(imageView, layoutParams);
                        mImageList.add(imageView);
                    }
                }
            }
            // Updates the opponent total and both adapters once after the loop, then checks
            // whether both sides have finished.
            tvRingSum.setText(df.format(mRingSum) + "环");
            mRingNumAdapter.notifyDataSetChanged();
            mRingNumAdapterBullet.notifyDataSetChanged();
            LogUtil.i("pkEnd", "mRingNumListMine.size():"+mRingNumListMine.size()+"__mRingNumList.size():"+mRingNumList.size());
            if (mRingNumListMine.size() == 5 && mRingNumList.size() == 5) {
                pkEnd();
            }
        }
    }

    /**
     * Users of the current match as last received. pkEnd marks the winner in it and hands it to
     * the finish screen through MyApp.userListDTOs.
     */
    private List<WsJoinPKBean.DataDTO.UserListDTO> shootUserListDTO;

    /**
     * Waits 2 s so the last marker is drawn before the snapshot. The win flags use strict
     * comparisons, so a tie marks nobody as winner. This reads shootUserListDTO, which the start
     * data sets and each EventBus opponent update replaces.
     */
    private void pkEnd() {
        // Five shots on both sides and the end of the countdown can each call this; the flag lets
        // it run only once.
        if (hasPkEnd) {
            return;
        }
        hasPkEnd = true;
        // Stopping the countdown keeps onFinish from calling again during the 2 s wait.
        countDownTimer.cancel();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : shootUserListDTO) {
                    if (userListDTO.getUserId().equals(userInfoBean.getId() + "")) {
                        // The server's frame does not echo the own shots: the own entry gets them here.
                        userListDTO.setShootInfoList(shootInfoListDTOs);
                        // The total is the plain double's string, not the one-decimal df text.
                        userListDTO.setTotalRing(mRingSumMine + "");
                        // With 45.2 for the local user against 44.9, the own entry is marked the
                        // winner and the other entry is left unset.
                        if (mRingSum < mRingSumMine) {
                            userListDTO.setWin(true);
                        }
                    } else {
                        if (mRingSum > mRingSumMine) {
                            userListDTO.setWin(true);
                        }
                    }
                }
                //截屏处理
                if (rl == null) {
                    return;
                }
                rl.setDrawingCacheEnabled(false);
                rl.buildDrawingCache();
                // The bitmap uses the measured size of the target frame, and rl is drawn into it
                // from its own top-left corner.
                Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                rl.draw(canvas);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The PNG is lossless, so the quality value has no effect; the bytes are then
                // hex-encoded into MyApp.hex for the finish screen.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                Intent intent = new Intent(MatchingPkTargetActivity.this, MatchingPkFinishActivity.class);
                intent.putExtra("isQualify", isQualify);
                intent.putExtra("isMatching", !isQualify);
                // Results go through static MyApp fields rather than intent extras; only the two
                // flags travel in the intent.
                MyApp.userListDTOs = shootUserListDTO;
                MyApp.hex = MyByteUtils.byteArrayToHexString(baos.toByteArray());
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    /**
     * Lasts 61 s with 1 s ticks. The field is built with the activity and started at the end of
     * initView. Seconds are cut down, so 60,999 ms left shows as "60S".
     */
    private CountDownTimer countDownTimer = //倒计时
            new CountDownTimer(1000 * 60 + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String sl = String.valueOf((int) (millisUntilFinished / 1000));
                    if (tvCountDown != null) {
                        millisInFuture=sl;
                        tvCountDown.setText(sl + "S");
                    }
                }

                @Override
                public void onFinish() {
                    // When time runs out the match ends, whatever the shot counts are.
                    pkEnd();
                }
            };

    //刷新搜索设备
    private void startOrRefershBleScan() {
        // The refresh button stays hidden for 15 s and comes back only if no gun is connected by
        // then. The rescan itself is requested by posting a ReferseConnectBle event.
        tvRefersh.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.haveBluetoothGun) {
                    if (tvRefersh != null)
                        tvRefersh.setVisibility(View.VISIBLE);
                }
            }
        }, 15 * 1000);
        EventBus.getDefault().post(new ReferseConnectBle());
    }

    private void initAdapterBulletRight() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // A value of 0 draws an empty slot, and any other value draws a loaded blue
                // bullet.
                ImageView tvType = helper.getView(R.id.iv_count);
                if (item == 0) {
                    tvType.setBackgroundResource(R.mipmap.matching_t_bullet_empty);
                } else {
                    tvType.setBackgroundResource(R.mipmap.matching_t_bullet_blue);
                }
            }
        };
        // Horizontal row bound to mRingNumListBullet itself, so in-place slot changes show up
        // after notifyDataSetChanged.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleBulletRight.setLayoutManager(linearLayoutManager);
        recycleBulletRight.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);
    }

    private void initAdapterBulletLeft() {
        mRingNumAdapterBulletMine = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                ImageView tvType = helper.getView(R.id.iv_count);
                // A value of 0 draws an empty slot, and any other value draws a loaded yellow
                // bullet.
                if (item == 0) {
                    tvType.setBackgroundResource(R.mipmap.matching_t_bullet_empty);
                } else {
                    tvType.setBackgroundResource(R.mipmap.matching_t_bullet_yellow);
                }
            }
        };

        // Horizontal row bound to mRingNumListBulletMine itself, so in-place slot changes show up
        // after notifyDataSetChanged.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleBulletLeft.setLayoutManager(linearLayoutManager);
        recycleBulletLeft.setAdapter(mRingNumAdapterBulletMine);
        mRingNumAdapterBulletMine.setNewData(mRingNumListBulletMine);
    }

    private void addAllBullet() {
        // Five loaded slots per side. Adding at indexes 0 to 4 in turn simply appends, and it must
        // run before the bullet adapters take these lists.
        mRingNumListBullet.add(0, 1);
        mRingNumListBullet.add(1, 1);
        mRingNumListBullet.add(2, 1);
        mRingNumListBullet.add(3, 1);
        mRingNumListBullet.add(4, 1);
        mRingNumListBulletMine.add(0, 1);
        mRingNumListBulletMine.add(1, 1);
        mRingNumListBulletMine.add(2, 1);
        mRingNumListBulletMine.add(3, 1);
        mRingNumListBulletMine.add(4, 1);
    }
}
