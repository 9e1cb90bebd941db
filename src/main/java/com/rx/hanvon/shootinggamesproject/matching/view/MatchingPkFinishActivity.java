/*
 * Shows the end-of-match screen of a two-player shooting PK and keeps scoring live shots from a
 * Bluetooth gun on it. initView reads the participants from the intent or MyApp.userListDTOs, puts
 * winners on the left and the rest on the right, and fills in names, avatars, totals and per-shot
 * rings. Once fragmentLayout is laid out, its size becomes a 20 by 20 unit grid that positions
 * every bullet hole, whether replayed by loadMineShootData and loadOpponetShootData or drawn from
 * live BLE frames. Each live frame is also uploaded through the lobby's static uploadShootData.
 * pkEnd swaps the live panels for the result panels when both ring lists reach five or the
 * 61-second countdown finishes.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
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
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

//匹配PK完成界面
public class MatchingPkFinishActivity extends BaseActivity<PkTargetPresenter, PkTargetModel> implements PkTargetContract.View {

    private static final String TAG = "蓝牙";
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.recycleMine)
    RecyclerView recycleMine;
    @BindView(R.id.user_info_left)
    ViewGroup userInfoLeft;
    @BindView(R.id.user_info_right)
    ViewGroup userInfoRight;
    @BindView(R.id.layout_shoot_info_left)
    ViewGroup layoutShootInfoLeft;
    @BindView(R.id.layout_shoot_info_right)
    ViewGroup layoutShootInfoRight;
    @BindView(R.id.iv_play_again)
    ImageView ivPlayAgain;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_refersh)
    TextView tvRefersh;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_win)
    TextView tvWin;
    @BindView(R.id.tv_win_right_ring)
    TextView tvWinRightRing;
    @BindView(R.id.tv_win_right_time)
    TextView tvWinRightTime;
    @BindView(R.id.layout_win_right)
    LinearLayout layoutWinRight;
    @BindView(R.id.tv_win_right_nick_name)
    TextView tvWinRightNickName;
    @BindView(R.id.tv_win_left_nickname)
    TextView tvWinLeftNickname;
    @BindView(R.id.tv_win_left_nick_ring)
    TextView tvWinLeftNickRing;
    @BindView(R.id.tv_win_left_nick_time)
    TextView tvWinLeftNickTime;
    @BindView(R.id.layout_win_left)
    LinearLayout layoutWinLeft;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_before_xy)
    TextView tvBeforeXy;
    @BindView(R.id.tv_now_xy)
    TextView tvNowXy;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    @BindView(R.id.tv_last_ring_left)
    TextView tvLastRingLeft;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.tv_last_ring_right)
    TextView tvLastRingRight;
    @BindView(R.id.tv_width_height)
    TextView tvWidthHeight;
    @BindView(R.id.tv_ring_sum_mine)
    TextView tvRingSumMine;
    @BindView(R.id.tv_ring_time_mine)
    TextView tvRingTimeMine;
    @BindView(R.id.tv_lose_mine)
    TextView tvLoseMine;
    @BindView(R.id.tv_win_mine)
    TextView tvWinMine;
    @BindView(R.id.tv_name_left)
    TextView tvNameLeft;
    @BindView(R.id.tv_name_right)
    TextView tvNameRight;
    @BindView(R.id.tv_ring_sum)
    TextView tvRingSum;
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    /**
     * Glide shows the default avatar while loading, when the model passed to load is null
     * (fallback) and when the load fails, so avatar views never stay blank.
     */
    RequestOptions options = new RequestOptions().placeholder(R.drawable.iv_user_default_avatar).fallback(R.drawable.iv_user_default_avatar).error(R.drawable.iv_user_default_avatar);

    @BindView(R.id.circleImageView_left)
    ImageView circleImageViewLeft;
    @BindView(R.id.circleImageView_right)
    ImageView circleImageViewRight;
    @BindView(R.id.circleImageView_win_left)
    ImageView circleImageViewWinLeft;
    @BindView(R.id.circleImageView_win_right)
    ImageView circleImageViewWinRight;
    @BindView(R.id.ivPKWinLeft)
    ImageView ivPKWinLeft;
    @BindView(R.id.ivPKWinRight)
    ImageView ivPKWinRight;
    @BindView(R.id.ivTarget)
    ImageView ivTarget;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    private ImageView imageView;
    private FrameLayout.LayoutParams layoutParams;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapterMine;
    private int mWidth;
    private int mHeight;
    private double mWidthUnit;
    private double mHeightUnit;
    private List<ImageView> mImageList = new ArrayList<>();
    private List<ImageView> mImageListMine = new ArrayList<>();
    private List<String> mRingNumList = new ArrayList<>();
    private List<String> mRingNumListMine = new ArrayList<>();
    /**
     * Every live shot is appended here and nothing in this class clears it, so the n-th upload
     * carries all n shots so far.
     */
    private List<WsUploadShootBean.ShootInfoListDTO> shootInfoListDTOs = new ArrayList<>();
    /**
     * Label of the most recent live shot, put at the head of mRingNumListMine.
     */
    private String mRingNum = "";
    /**
     * Label of the latest live shot, either a truncated ring such as "9.8" or the miss label. It
     * starts empty, and the value inserted at the head of the list on each frame is the previous
     * label until the frame's own label overwrites it.
     */
    private String mRingNumMine = "";
    /**
     * Pixel offset subtracted from both margins to pull a hole's corner back from the hit point.
     * Live shots set it from 5dp, replayed shots from 2dp.
     */
    private int mImageHalf = 0;
    /**
     * Opponent total. Only loadOpponetShootData writes it, and pkEnd compares it with mRingSumMine
     * to pick the winner badge.
     */
    private double mRingSum = 0;
    /**
     * Local player's total. Live frames add each truncated ring of 1.0 or more, while
     * loadMineShootData resets it and re-sums the replayed shots.
     */
    private double mRingSumMine = 0;
    private boolean myWin;
    private boolean isUserAdmin;
    private int countAll = 2;
    private int countNow = 1;
    private boolean hasPkEnd;
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    private PlayerPlayingExitDialog playerPlayingExitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_finish_target;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // On tablets the right panel is fixed at 350dp high and the left last-ring label is pushed
        // 32dp down. Other devices keep the layout values.
        if (UIUtils.isPad(this)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlRight.getLayoutParams();
            lp.height = UIUtils.dip2px(350);
            rlRight.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tvLastRingLeft.getLayoutParams();
            lp1.topMargin = UIUtils.dip2px(32);
            tvLastRingLeft.setLayoutParams(lp1);
        }

        countAll = getIntent().getIntExtra("COUNT", 2);
        countNow = getIntent().getIntExtra("COUNT_NOW", 1);
        startPKInfoJsonStr = getIntent().getStringExtra("startPKInfoJsonStr");
        myWin = getIntent().getBooleanExtra("myWin", true);
        // When the intent carries no PKFriendsHistory list, the list held in MyApp is used
        // instead. It may still be null, which skips the whole block below.
        userListDTOs = getIntent().getParcelableArrayListExtra("PKFriendsHistory");
        tag = getIntent().getStringExtra("tag");
        if (userListDTOs == null)
            userListDTOs = MyApp.userListDTOs;
        // Loaded before the size check so that pkEnd, the BLE listener and the shot loaders have
        // the local user even when the participant list is empty.
        userInfoBean = PrefsHelper.getUserInfo();
        if (userListDTOs != null && userListDTOs.size() > 0) {
            userInfoBean = PrefsHelper.getUserInfo();
            int j = 0;
            boolean none = true;
            // First pass: any entry whose pkResult is "1" is flagged as a winner. j counts in step
            // with the loop, so get(j) is the same entry as userListDTO.
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : userListDTOs) {
                if (userListDTO.getPkResult() != null && userListDTO.getPkResult().equals("1")) {
                    userListDTOs.get(j).setWin(true);
                    none = false;
                }
                j++;
            }
            // Second pass: an entry already flagged as winning before this screen also clears
            // none, so a draw is declared only when no entry wins by either test.
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : userListDTOs) {
                if (userListDTO.isWin())
                    none = false;
            }

            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            // With nobody winning, the first entry is made the winner purely for layout, the win
            // and lose labels are hidden, and a toast says no score is recorded.
            if (none) {
                userListDTOs.get(0).setWin(true);
                tvWinMine.setVisibility(View.GONE);
                tvLoseMine.setVisibility(View.GONE);
                ToastUtils.showToast(this, "双方都未射击，不记录成绩。");
            }
            // Winners fill the left side and everyone else fills the right side. With two winners,
            // the later one overwrites the left views.
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : userListDTOs) {
                if (userListDTO.isWin()) {
                    // An entry whose nickname is the anonymous-user label shows the local account
                    // instead: its nickname, or the username when the nickname is null or empty,
                    // plus its avatar when one is stored.
                    if (userListDTO.getNickname().equals("匿名用户")) {
                        if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
                            tvNameLeft.setText(userInfoBean.getNickName());
                        } else {
                            tvNameLeft.setText(userInfoBean.getUserName());
                        }
                        if (userInfoBean.getHeadImage() != null && !userInfoBean.getHeadImage().equals(""))
                            Glide.with(this).asBitmap().load(userInfoBean.getHeadImage()).apply(options).into(circleImageViewLeft);
                    } else {
                        tvNameLeft.setText(userListDTO.getNickname());
                        Glide.with(this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(circleImageViewLeft);
                    }
                    // A null or non-positive total shows "0.0". Otherwise the "#.0" pattern rounds
                    // half-even, so "45.67" shows as "45.7" and "0.04" formats to ".0", which
                    // Replace0to00 turns into "0.0". A non-numeric total throws
                    // NumberFormatException.
                    if (userListDTO.getTotalRing() != null && Float.valueOf(userListDTO.getTotalRing()) > 0) {
                        tvRingSumMine.setText(Replace0to00(decimalFormat.format(Float.valueOf(userListDTO.getTotalRing()))) + "");
                    } else {
                        tvRingSumMine.setText("0.0");
                    }
                    if (userListDTO.getShootInfoList() != null && userListDTO.getShootInfoList().size() > 0) {
                        for (WsUploadShootBean.ShootInfoListDTO shootInfoListDTO : userListDTO.getShootInfoList()) {
                            // The ring strings are formatted with the default locale's decimal
                            // mark and appended in server order.
                            mRingNumListMine.add(decimalFormat.format(Float.valueOf(shootInfoListDTO.getRing())));
                        }
                    }
                } else {
                    if (userListDTO.getNickname().equals("匿名用户")) {
                        if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
                            tvNameRight.setText(userInfoBean.getNickName());
                        } else {
                            tvNameRight.setText(userInfoBean.getUserName());
                        }
                        if (userInfoBean.getHeadImage() != null && !userInfoBean.getHeadImage().equals(""))
                            Glide.with(this).asBitmap().load(userInfoBean.getHeadImage()).apply(options).into(circleImageViewRight);
                    } else {
                        tvNameRight.setText(userListDTO.getNickname());
                        Glide.with(this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(circleImageViewRight);
                    }
                    if (userListDTO.getTotalRing() != null && Float.valueOf(userListDTO.getTotalRing()) > 0) {
                        tvRingSum.setText(Replace0to00(decimalFormat.format(Float.valueOf(userListDTO.getTotalRing()))) + "");
                    } else {
                        tvRingSum.setText("0.0");
                    }
                    if (userListDTO.getShootInfoList() != null && userListDTO.getShootInfoList().size() > 0) {
                        for (WsUploadShootBean.ShootInfoListDTO shootInfoListDTO : userListDTO.getShootInfoList()) {
                            mRingNumList.add(decimalFormat.format(Float.valueOf(shootInfoListDTO.getRing())));
                        }
                    }
                }
                // getUserId is parsed as an int to match the local id. A non-numeric id throws
                // NumberFormatException here.
                Log.i("段位升降", "userListDTO.getUserId()= " + userListDTO.getUserId() + ";userInfoBean.getId()=" + userInfoBean.getId());
                if (Integer.parseInt(userListDTO.getUserId()) == userInfoBean.getId()) {
                    // Level, level2 and star from the result are copied onto the stored login
                    // info. setLoginInfo runs only inside the star branch, so the copy is stored
                    // only when star is present.
                    LoginBean loginBeanThis = PrefsHelper.getLoginInfo();
                    if (userListDTO.getLevel() != null) {
                        loginBeanThis.setLevel(Integer.parseInt(userListDTO.getLevel()));
                    }
                    if (userListDTO.getLevel2() != null) {
                        loginBeanThis.setLeve2(Integer.parseInt(userListDTO.getLevel2()));
                    }

                    if (userListDTO.getStar() != null) {
                        loginBeanThis.setStar(Integer.parseInt(userListDTO.getStar()));
                        PrefsHelper.setLoginInfo(loginBeanThis);
                    }
                }
            }
            // The adapters exist only when participants were found. Otherwise they stay null, and
            // the live listener's null check skips the refresh.
            initAdapter();
            initAdapterMine();
        }

        tvRefersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the refresh button and asks for a BLE reconnect; see
                // startOrRefershBleScan.
                startOrRefershBleScan();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FinishEvent is posted after finish so that other screens listening on
                // EventBus can close as well.
                finish();
                EventBus.getDefault().post(new FinishEvent());
            }
        });
        ivPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                EventBus.getDefault().post(new FinishEvent());
                // The friends PK screen is opened again only when isUserAdmin is true.
                if (isUserAdmin) {
                    startActivity(FriendsPkActivity.class);
                }
            }
        });
        // The view's size is only known after layout, so the grid units are computed here rather
        // than in initView. Until this runs, both units are 0.0 and any hole would be placed at
        // minus mImageHalf.
        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //释放监听器
                        fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mHeight = fragmentLayout.getHeight();
                        mWidth = fragmentLayout.getWidth();
                        //靶面宽高各分成20份，得到每单位对应的像素值
                        mWidthUnit = (double) mWidth / 20;
                        mHeightUnit = (double) mHeight / 20;
                        tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
                        // A history view replays stored shots instead of showing a target image.
                        // The two flags make only the first opponent entry and the first local
                        // entry get drawn.
                        if (tag != null && tag.equals("history")) {
                            hasLoadOppo = false;
                            hasLoadMain = false;
                            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : userListDTOs) {
                                if (!userListDTO.getUserId().equals("" + userInfoBean.getId())) {
                                    if (!hasLoadOppo) {
                                        loadOpponetShootData(userListDTO, userListDTO.getTotalTime());
                                        hasLoadOppo = true;
                                    }
                                } else {
                                    if (!hasLoadMain) {
                                        loadMineShootData(userListDTO);
                                        hasLoadMain = true;
                                    }
                                }
                            }
                        } else {
                            // Otherwise the target picture is rebuilt from the hex string held in
                            // MyApp. BitmapFactory returns null when the bytes cannot be decoded,
                            // which leaves ivTarget empty.
                            String url = MyApp.hex;
                            if (url != null) {
                                byte[] bytes = MyByteUtils.hexToByteArray(url);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                ivTarget.setImageBitmap(bitmap);
                            }
                        }

                    }
                });

        // The listener is registered on MainActivity, so frames arrive there and are handed to
        // this callback. The check below ignores them whenever this screen is not on top.
        MainActivity.setNotify(new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                LogUtil.i(TAG, "characteristic.getValue()=" + characteristic.getValue());
                String s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i(TAG, "s=" + s);

                if (!ToolsUtil.isActivityTop(MatchingPkFinishActivity.class, MatchingPkFinishActivity.this)) {
                    return;
                }

                // A shot frame has "02" in hex chars 6 to 8. Chars 12 to 20, 20 to 28 and 28 to 36
                // are the ring, x and y fields, eight hex digits each.
                if (s.substring(6, 8).equals("02")) {
                    BigInteger tmpHex = new BigInteger(s.substring(12, 20), 16);
                    BigInteger tmpHexX = new BigInteger(s.substring(20, 28), 16);
                    BigInteger tmpHexY = new BigInteger(s.substring(28, 36), 16);
                    // Only the low 16 bits of each field count, read as a signed short and scaled
                    // by 1/1000. A field of 00002648 gives 9800, so a ring of 9.8, and 0000FC18
                    // gives -1000, so -1.0.
                    double ring = tmpHex.shortValue() / 1000.0;

                    // Drawing uses double the device coordinate, while the xOrigin and yOrigin
                    // values below are uploaded unscaled. The replay loaders double them again, so
                    // replayed holes land where live ones did.
                    double x = tmpHexX.shortValue() / 1000.0 * 2;
                    double y = tmpHexY.shortValue() / 1000.0 * 2;

                    double xYuan = tmpHexX.shortValue() / 1000.0;
                    double yYuan = tmpHexY.shortValue() / 1000.0;

                    double xOrigin = tmpHexX.shortValue() / 1000.0;
                    double yOrigin = tmpHexY.shortValue() / 1000.0;
                    Log.i(TAG, "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);
                    Log.i(TAG, "SingleTargetActivity-原始x和y的数据: x====" + xYuan + ", y=====" + yYuan + ", ring======" + ring);
                    // A slot is inserted first (newest first) and gets this frame's label once
                    // it is computed below.
                    mRingNumListMine.add(0, mRingNumMine);
                    // The insert above has already run, so once five shots are listed, a sixth
                    // frame leaves six entries and returns before scoring, uploading or drawing.
                    // Any later frame adds another entry the same way.
                    if (mRingNumListMine.size() > 5) {
                        showToast("本轮比赛已结束");
                        return;
                    }
                    LogUtil.i("pkEnd", "mRingNumListMine.size():" + mRingNumListMine.size());
                    if (mRingNumAdapterMine != null) {
                        mRingNumAdapterMine.notifyDataSetChanged();
                    }


                    // Locale.US keeps "." as the decimal mark, so the Double.parseDouble of a
                    // formatted ring below works under locales that write "9,8".
                    DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                    // Rings of 1.0 or more are truncated to one decimal, so 9.87 becomes "9.8".
                    // The truncated value, not the raw one, is added to mRingSumMine: 10.0 then
                    // 9.87 give a total of 19.8.
                    if (ring >= 1.0) {
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        mRingNumMine = decimalFormat.format(ring) + "";
                        mRingSumMine = mRingSumMine + Double.parseDouble(decimalFormat.format(ring));

                        tvRingSumMine.setText(Replace0to00(decimalFormat.format(mRingSumMine)) + "");
                    } else {
                        // Anything below 1.0 counts as a miss: it is labelled with the miss label
                        // and adds nothing to the total.
                        mRingNumMine = "脱靶";
                    }
                    // The head slot inserted above receives this frame's label, so position 0
                    // always holds the newest live shot.
                    mRingNumListMine.set(0, mRingNumMine);
                    float f = 0;
                    // The clock starts on the frame that makes the list one entry long, and that
                    // shot's time is 0. A later shot 3450 ms afterwards gives f of about 3.45,
                    // shown as "用时3.5s", and is kept as useTimeMine for pkEnd.
                    if (mRingNumListMine.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", firstShootTime + "");
                    } else {
                        f = (float) (System.currentTimeMillis() - firstShootTime) / (float) 1000;
                        LogUtil.i("SingleTargetActivity", System.currentTimeMillis() + "");
                        LogUtil.i("SingleTargetActivity", (System.currentTimeMillis() - firstShootTime) + "");
                        LogUtil.i("SingleTargetActivity", f + "");
                        useTimeMine = String.format("%.1f", f) + "s";
                        tvRingTimeMine.setText("用时" + String.format("%.1f", f) + "s");
                    }
                    LogUtil.i("ok_uploadShootData1", "ring:" + ring + ";f:" + f + ";x:" + x + ";y:" + y);
                    //上传射击数据
                    WsUploadShootBean.ShootInfoListDTO shootInfoListDTO = new WsUploadShootBean.ShootInfoListDTO();
                    // For a miss, RoundingMode.DOWN has not been set, so the uploaded ring string
                    // uses the format's default rounding.
                    shootInfoListDTO.setRing(decimalFormat.format(ring));
                    shootInfoListDTO.setTime(String.format("%.1f", f) + "");
                    shootInfoListDTO.setX(xOrigin + "");
                    shootInfoListDTO.setY(yOrigin + "");
                    shootInfoListDTOs.add(shootInfoListDTO);
                    LogUtil.i("ok_uploadShootData2", "ring:" + ring + ";f:" + f + ";x:" + x + ";y:" + y);
                    // The whole accumulated shot list is sent on every frame, together with the
                    // truncated running total and the latest time, through the socket of the
                    // lobby whose match this is.
                    if (getIntent().getBooleanExtra("isQualify", false)) {
                        // isQualify is checked before isMatching. With neither extra set, the
                        // friends lobby receives the upload.
                        QualifyingMatchingPkActivity.uploadShootData(shootInfoListDTOs, decimalFormat.format(mRingSumMine), String.format("%.1f", f));
                    } else if (getIntent().getBooleanExtra("isMatching", false)) {
                        MatchingPkActivity.uploadShootData(shootInfoListDTOs, decimalFormat.format(mRingSumMine), String.format("%.1f", f));
                    } else {
                        FriendsPkActivity.uploadShootData(shootInfoListDTOs, decimalFormat.format(mRingSumMine), String.format("%.1f", f));
                    }
                    LogUtil.i("ok_uploadShootData3", "ring:" + ring + ";f:" + f + ";x:" + x + ";y:" + y);
                    // mRingNumList is only filled from the intent in initView, so this ends the
                    // match only when the opponent's stored list already has exactly five entries.
                    if ((mRingNumListMine.size() == 5 && mRingNumList.size() == 5)) {
                        pkEnd();
                    }
                    // Holes are drawn for every scored ring, 1.0 and above.
                    if (ring >= 1.0) {
                        // A new ImageView is created per shot and also stored in the shared
                        // imageView field, which the replay loaders overwrite too.
                        imageView = new ImageView(mContext);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        if (ring >= 10.9) {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_un_select);
                        } else {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_un_select);
                        }

                        // Reuses the WRAP_CONTENT params just set, then resizes them to a 10dp
                        // square.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

                        //弹孔大小10dp
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        // Half of the 10dp hole, used to move the hole's corner back from the hit
                        // point.
                        mImageHalf = DensityUtil.dp2px(mContext, 5);

                        // All nine branches reduce to left = (10 + x) * mWidthUnit - half and top
                        // = (10 - y) * mHeightUnit - half, with y growing upward. On a 400 by 400
                        // px view with half at 10 px, x 3.0 and y -4.0 give left 250 and top 270.
                        if (x > 0 && y > 0) { //第一象限
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y < 0) { //第四象限
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y > 0) { //第二象限
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y < 0) { //第三象限
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y == 0) {//中心点
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y > 0) {//y轴上侧
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {//y轴下侧
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {//x轴右侧
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {//x轴左侧
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }

                        // The debug label shows the last margins used. The hole is added over the
                        // target image and kept in mImageListMine.
                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            fragmentLayout.addView(imageView, layoutParams);
                            mImageListMine.add(imageView);
                        }
                    }

                } else if (s.substring(4, 6).equals("03")) {
                    // A control frame has "03" in hex chars 4 to 6, an earlier offset than the
                    // shot type. Sub-code "01" in chars 12 to 14 closes this screen and posts
                    // FinishEvent, as the finish button does.
                    if (s.substring(12, 14).equals("01")) {
                        finish();
                        EventBus.getDefault().post(new FinishEvent());
                    }
                }
            }
        });


        //定时读取的模拟射击数据
        firendsData.add("55aa0000000c010000164ffffffde400000a2f68ee88");
        // Five sample frames are kept for the timer below; getFirendData reads them by the tick
        // count.
        firendsData.add("55aa0000000c0100001d0cfffffc660000060a8aee88");
        firendsData.add("55aa0000000c010000279a00000158000000e50cee88");
        firendsData.add("55aa0000000c01000020d5fffffe72000004e494ee88");
        firendsData.add("55aa0000000c0100002011fffffdbe000005156fee88");
        // The TimerTask runs on the Timer's own thread, so it only posts message 1 to the handler,
        // which runs getFirendData on the main thread. Ticks come 1 s after start and then every 5
        // s.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 1000, 5000);
        // As on the match screen, the countdown starts once the screen is set up.
        countDownTimer.start();
    }

    /**
     * Builds the opponent's horizontal ring list. Items come from the participant data in initView
     * and may carry the "环" suffix, which is stripped before parsing.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text_h) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                // Values under 0.1 show the miss label instead of a number. A non-numeric item
                // would throw NumberFormatException here.
                if (Float.valueOf(item.replace("环", "")) < 0.1) {
                    holder.setText(R.id.tv_num, "脱靶");
                } else {
                    holder.setText(R.id.tv_num, item.replace("环", ""));
                }
                TextView textView = holder.getView(R.id.tv_num);
                textView.setTextColor(Color.parseColor("#FF48D5F4"));

                String s = "一";
                // Positions 0 to 4 get the ordinals one to five. Any later position keeps the
                // default "一".
                switch (holder.getAdapterPosition()) {
                    case 0:
                        s = "一";
                        break;
                    case 1:
                        s = "二";
                        break;
                    case 2:
                        s = "三";
                        break;
                    case 3:
                        s = "四";
                        break;
                    case 4:
                        s = "五";
                        break;
                }
                holder.setText(R.id.tv_count, "第" + s + "环");
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(mRingNumAdapter);
        // More than five entries are cut to the first five in a new list. Five or fewer are passed
        // as the list itself.
        if (mRingNumList.size() > 5) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                strings.add(mRingNumList.get(i));
            }
            mRingNumAdapter.setNewData(strings);
        } else {
            mRingNumAdapter.setNewData(mRingNumList);
        }
    }

    /**
     * Same as initAdapter but for the local player's list, which the live listener also edits in
     * place by inserting at the head and then calling notifyDataSetChanged.
     */
    private void initAdapterMine() {
        mRingNumAdapterMine = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text_h) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                // Skips an empty entry.
                if (item == null || item.isEmpty())
                    return;
                // The miss label is matched before Float.valueOf, because live frames store it as
                // text and parsing it would throw.
                if (item.equals("脱靶") || Float.valueOf(item) < 0.1) {
                    holder.setText(R.id.tv_num, "脱靶");
                } else {
                    holder.setText(R.id.tv_num, item);
                }
                String s = "一";
                switch (holder.getAdapterPosition()) {
                    case 0:
                        s = "一";
                        break;
                    case 1:
                        s = "二";
                        break;
                    case 2:
                        s = "三";
                        break;
                    case 3:
                        s = "四";
                        break;
                    case 4:
                        s = "五";
                        break;
                }
                holder.setText(R.id.tv_count, "第" + s + "环");
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleMine.setLayoutManager(manager);
        recycleMine.setAdapter(mRingNumAdapterMine);
        // Shows at most five entries, as in initAdapter.
        if (mRingNumListMine.size() > 5) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                strings.add(mRingNumListMine.get(i));
            }
            mRingNumAdapterMine.setNewData(strings);
        } else {
            mRingNumAdapterMine.setNewData(mRingNumListMine);
        }
    }

    private String pkResult;
    /**
     * Set to false before the history replay and true after the first opponent or local entry is
     * drawn, so further entries for a side are skipped.
     */
    private boolean hasLoadOppo;
    private boolean hasLoadMain;

    /**
     * Stops every scheduled source: the countdown that would call pkEnd, pending handler work such
     * as the refresh-button runnable, and the tick Timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("wx", "onDestroy");
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
    }

    Timer timer;
    /**
     * Created on the main thread while the activity is constructed, so messages and posted
     * runnables run there and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            //定时处理数据
            if (msg.what == 1) {
                getFirendData();
            }
        }
    };
    /**
     * Number of timer ticks handled so far. Ticks 2 to 6 (count 1 to 5) read firendsData entries 0
     * to 4, and the rest read nothing.
     */
    private int count = 0;
    List<String> firendsData = new ArrayList<>();

    /**
     * Counts timer ticks. When count has reached 12, the next tick, the 13th at about 61 s after
     * start, stops the handler and the timer.
     */
    private void getFirendData() {
        if (count < 12) {
            if (count != 0 && count < firendsData.size() + 1) {
                String s = firendsData.get(count - 1);
                LogUtil.i("蓝牙", "s=" + s);

                // The ring, x and y fields are read at hex chars 14 to 22, 22 to 30 and 30 to 38,
                // two chars later than in live frames, and again only the low 16 bits are kept as
                // a signed short.
                String ringString = s.substring(14, 22);
                String xString = s.substring(22, 30);
                String yString = s.substring(30, 38);

                BigInteger b1 = new BigInteger(ringString, 16);
                BigInteger b2 = new BigInteger(xString, 16);
                BigInteger b3 = new BigInteger(yString, 16);
                double ring = b1.shortValue();
                double x = b2.shortValue();
                double y = b3.shortValue();
                double xYuan = b2.shortValue();
                double yYuan = b3.shortValue();
            }
            count++;
        } else {
            // removeCallbacksAndMessages(null) also drops a pending refresh-button runnable posted
            // by startOrRefershBleScan.
            handler.removeCallbacksAndMessages(null);
            timer.cancel();
        }
    }

    /**
     * Hides the live panels and ring lists, then fills both result panels from what is on screen:
     * the local player on the left with tvRingSumMine and useTimeMine, and the opponent on the
     * right with tvNameRight, tvRingSum and useTime. The countdown or the fifth-shot check can
     * each call it.
     */
    private void pkEnd() {
        hasPkEnd = true;
        userInfoLeft.setVisibility(View.GONE);
        userInfoRight.setVisibility(View.GONE);
        layoutShootInfoLeft.setVisibility(View.GONE);
        layoutShootInfoRight.setVisibility(View.GONE);
        ivPlayAgain.setVisibility(View.VISIBLE);
        recycle.setVisibility(View.GONE);
        recycleMine.setVisibility(View.GONE);
        tvLastRingRight.setVisibility(View.GONE);
        tvLastRingLeft.setVisibility(View.GONE);
        layoutWinRight.setVisibility(View.VISIBLE);
        if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
            tvWinLeftNickname.setText(userInfoBean.getNickName());
        } else {
            tvWinLeftNickname.setText(userInfoBean.getUserName());
        }
        // Totals are copied from the text views, not re-formatted from the sums, so the result
        // panels match the last displayed values.
        tvWinLeftNickRing.setText(tvRingSumMine.getText().toString());
        tvWinLeftNickTime.setText(useTimeMine);
        layoutWinLeft.setVisibility(View.VISIBLE);
        tvWinRightNickName.setText(tvNameRight.getText().toString());
        tvWinRightRing.setText(tvRingSum.getText().toString());
        tvWinRightTime.setText(useTime);
        // The badge goes to the higher of the two sums. Equal totals, including both zero, show no
        // badge.
        if (mRingSum > mRingSumMine) {
            ivPKWinRight.setVisibility(View.VISIBLE);
        } else if (mRingSum < mRingSumMine) {
            ivPKWinLeft.setVisibility(View.VISIBLE);
        }

        // Without the start-of-match JSON the panels keep the names set above. With it, the names
        // and avatars are refreshed from the user list inside it.
        if (startPKInfoJsonStr == null || startPKInfoJsonStr.equals("")) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<WsJoinPKBean>() {
        }.getType();
        WsJoinPKBean wsJoinPKBean = gson.fromJson(startPKInfoJsonStr, type);
        // The entry whose user id equals the local id fills the left panel with the account's own
        // name, and every other entry fills the right panel. An empty or null opponent nickname
        // shows the anonymous-user label.
        for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : wsJoinPKBean.getData().getUserList()) {
            if (userListDTO.getUserId().equals("" + userInfoBean.getId())) {
                if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
                    tvWinLeftNickname.setText(userInfoBean.getNickName());
                } else {
                    tvWinLeftNickname.setText(userInfoBean.getUserName());
                }
                Glide.with(this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(circleImageViewWinLeft);
            } else {
                if (userListDTO.getNickname() != null && !userListDTO.getNickname().equals("")) {
                    tvWinRightNickName.setText(userListDTO.getNickname());
                } else {
                    tvWinRightNickName.setText("匿名用户");
                }
                Glide.with(this).asBitmap().load(userListDTO.getHeadImage()).apply(options).into(circleImageViewWinRight);
            }
        }


    }

    /**
     * Replays the shots in a match update: the entry for the local id goes through
     * loadMineShootData, and every other entry through loadOpponetShootData with the match's total
     * time as the fallback time. Holes from earlier calls stay on the view, while the totals are
     * recomputed from zero.
     */
    public void onShowRecooentShootEvent(WsJoinPKBean wsJoinPKBean) {
        List<WsJoinPKBean.DataDTO.UserListDTO> userListDTOs = wsJoinPKBean.getData().getUserList();
        if (userListDTOs != null && userListDTOs.size() > 0) {
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : userListDTOs) {
                LogUtil.e("okws", "userListDTO.getUserId()--:" + userListDTO.getUserId() + "__________userInfoBean.getId():" + userInfoBean.getId());
                if (!userListDTO.getUserId().equals("" + userInfoBean.getId())) {
                    loadOpponetShootData(userListDTO, wsJoinPKBean.getData().getTotalTime());
                } else {
                    loadMineShootData(userListDTO);
                }
            }
        }
    }

    /**
     * Draws the local player's stored shots in yellow and rebuilds mRingSumMine. An empty or null
     * list leaves the previous total untouched.
     */
    private void loadMineShootData(WsJoinPKBean.DataDTO.UserListDTO userListDTO) {
        LogUtil.e("okws", "get(userListDTO)--------------:" + userListDTO);
        List<WsUploadShootBean.ShootInfoListDTO> shootInfoList = userListDTO.getShootInfoList();
        double ring;
        double x = 0;
        double y = 0;
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        if (shootInfoList != null && shootInfoList.size() > 0) {
            // Reset here, so the total reflects only this list: rings 10.0, 0.0 and 9.8 give 19.8.
            mRingSumMine = 0;
            for (WsUploadShootBean.ShootInfoListDTO shootInfoListDTO : shootInfoList) {
                ring = Double.parseDouble(shootInfoListDTO.getRing());
                // A ring of exactly 0.0 is skipped before the sum, the time and the drawing. Rings
                // between 0 and 1 are still drawn but not summed.
                if (ring == 0.0) {
                    continue;
                }
                if (ring >= 1.0) mRingSumMine += ring;
                // Stored coordinates are the unscaled device values, so they are doubled as on the
                // live path.
                x = Double.parseDouble(shootInfoListDTO.getX()) * 2;
                y = Double.parseDouble(shootInfoListDTO.getY()) * 2;
                // Overwritten on every shot, so the last drawn shot's time wins. A null time gives
                // "0.0s", and a non-numeric one throws.
                useTimeMine = String.format("%.1f", shootInfoListDTO.getTime() != null ? Double.parseDouble(shootInfoListDTO.getTime()) : 0.0) + "s";
                //画图
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                if (ring >= 10.9) {
                    imageView.setImageResource(R.mipmap.pk_bullet_yellow_before);
                } else {
                    imageView.setImageResource(R.mipmap.pk_bullet_yellow_before);
                }

                layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

                //弹孔大小10dp
                layoutParams.width = DensityUtil.dp2px(mContext, 10);
                layoutParams.height = DensityUtil.dp2px(mContext, 10);
                // The hole here is offset by 2dp rather than the 5dp used for live shots.
                mImageHalf = DensityUtil.dp2px(mContext, 2);

                // Same mapping as the live path: left = (10 + x) * mWidthUnit - half and top = (10
                // - y) * mHeightUnit - half.
                if (x > 0 && y > 0) { //第一象限
                    layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x > 0 && y < 0) { //第四象限
                    layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y > 0) { //第二象限
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y < 0) { //第三象限
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x == 0 && y == 0) {//中心点
                    layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x == 0 && y > 0) {//y轴上侧
                    layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x == 0 && y < 0) {//y轴下侧
                    layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x > 0 && y == 0) {//x轴右侧
                    layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y == 0) {//x轴左侧
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                }

                if (layoutParams != null) {
                    tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                    fragmentLayout.addView(imageView, layoutParams);
                    mImageListMine.add(imageView);
                }
            }
            LogUtil.i("pkEnd", "mRingNumListMine.size():" + mRingNumListMine.size() + "__mRingNumList.size():" + mRingNumList.size());
        }
    }

    /**
     * Draws the opponent's stored shots in blue, rebuilds mRingSum and sets useTime for the right
     * result panel. An empty or null list keeps the previous values.
     */
    private void loadOpponetShootData(WsJoinPKBean.DataDTO.UserListDTO userListDTO, String totalTime) {
        LogUtil.e("okws", "get(userListDTO)--------------:" + userListDTO);
        List<WsUploadShootBean.ShootInfoListDTO> shootInfoList = userListDTO.getShootInfoList();
        double ring;
        double x = 0;
        double y = 0;
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        if (shootInfoList != null && shootInfoList.size() > 0) {
            mRingSum = 0;
            for (WsUploadShootBean.ShootInfoListDTO shootInfoListDTO : shootInfoList) {
                ring = Double.parseDouble(shootInfoListDTO.getRing());
                if (ring == 0.0) {
                    continue;
                }
                x = Double.parseDouble(shootInfoListDTO.getX()) * 2;
                y = Double.parseDouble(shootInfoListDTO.getY()) * 2;
                // Only rings of 1.0 or more are added. With rings 10.0, 0.5 and 8.2 the total is
                // 18.2, though the 0.5 shot is still drawn.
                if (ring >= 1.0) mRingSum += ring;
                // The shot's own time is preferred, then the match totalTime, then 0.0. With only
                // a totalTime of "42.36" the label becomes "42.4s".
                useTime = String.format("%.1f", shootInfoListDTO.getTime() != null ? Double.parseDouble(shootInfoListDTO.getTime()) : totalTime != null ? Double.parseDouble(totalTime) : 0.0) + "s";
                // Negative rings are neither summed nor drawn. Opponent holes do not update the
                // tvLeftTop debug label and are kept in mImageList.
                if (ring > 0.0) {
                    //画图
                    imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.mipmap.pk_bullet_blue_before);

                    layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

                    //弹孔大小10dp
                    layoutParams.width = DensityUtil.dp2px(mContext, 10);
                    layoutParams.height = DensityUtil.dp2px(mContext, 10);
                    mImageHalf = DensityUtil.dp2px(mContext, 2);

                    if (x > 0 && y > 0) { //第一象限
                        layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x > 0 && y < 0) { //第四象限
                        layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x < 0 && y > 0) { //第二象限
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x < 0 && y < 0) { //第三象限
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                        layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x == 0 && y == 0) {//中心点
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x == 0 && y > 0) {//y轴上侧
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x == 0 && y < 0) {//y轴下侧
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x > 0 && y == 0) {//x轴右侧
                        layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x < 0 && y == 0) {//x轴左侧
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    }

                    if (layoutParams != null) {
                        fragmentLayout.addView(imageView, layoutParams);
                        mImageList.add(imageView);
                    }
                }
            }
            LogUtil.i("pkEnd", "mRingNumListMine.size():" + mRingNumListMine.size() + "__mRingNumList.size():" + mRingNumList.size());
        }
    }

    private String startPKInfoJsonStr = "";
    private String tag = "";
    private UserInfoBean userInfoBean;
    private List<WsJoinPKBean.DataDTO.UserListDTO> userListDTOs;
    /**
     * Wall-clock milliseconds of the first live shot, the zero point for every later shot's time.
     */
    private long firstShootTime;
    /**
     * Shown as the local time in pkEnd until a live shot or the replay sets it.
     */
    private String useTimeMine = "0.0s";
    /**
     * Stays empty, and so does the right result time, unless loadOpponetShootData has run.
     */
    private String useTime = "";

    /**
     * Hides the button and posts ReferseConnectBle for whoever handles the reconnect. If no gun is
     * connected 15 s later, the button reappears so the user can try again.
     */
    private void startOrRefershBleScan() {
        tvRefersh.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.haveBluetoothGun) {
                    // The null check covers the runnable running after the views were unbound.
                    if (tvRefersh != null) {
                        tvRefersh.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 15000);
        EventBus.getDefault().post(new ReferseConnectBle());
    }

    /**
     * The bundle is emptied after super has written to it, so a recreated screen restores no view
     * state and rebuilds everything from its intent in initView.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    //总时长61000毫秒，每1000毫秒回调一次
    private CountDownTimer countDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 45300 ms left shows "45S".
            String s = String.valueOf((int) (millisUntilFinished / 1000));
            if (tvCountDown != null) {
                // Kept only while the views are bound, and shown nowhere else in this class.
                millisInFuture = s;
                tvCountDown.setText(s + "S");
            }
        }

        @Override
        public void onFinish() {
            // When time runs out, the result panels are shown with whatever totals exist, even if
            // fewer than five shots were taken.
            pkEnd();
        }
    };
    private String millisInFuture;

    @Override
    public void quitPkError(String msg) {
    }

    @Override
    public void quitPkSuccess(BaseResponse<EmptyBean> bean) {
    }

    /**
     * "#.0" prints values below 1 without a leading zero, so 0.0 gives ".0". Only that exact
     * string is replaced: 0.5 stays ".5".
     */
    private String Replace0to00(String originStr) {//防止显示.0
        return originStr.equals(".0") ? "0.0" : originStr;
    }

    @Override
    public Context getContext() {
        return null;
    }
}
