/*
 * Runs one player's screen of a five-shot target contest against one opponent. Own shots arrive as
 * Bluetooth notification frames, and opponent shots arrive as full score lists, either in the
 * start data or in EventBus events. Each own shot is parsed into a ring score and coordinates,
 * then shown as text, as a change in the bullet-slot row and as a marker on the target frame. The
 * cumulative shot list is then uploaded through a lobby screen's static method. Opponent lists
 * rebuild the right-hand state in full each time. When both sides hold five shots, or the
 * 61-second countdown ends, pkEnd marks the winner, stores a PNG snapshot in MyApp statics and
 * opens the result screen.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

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
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkFinishActivity;
import com.rx.hanvon.shootinggamesproject.pk.FinishEvent;
import com.rx.hanvon.shootinggamesproject.pk.PkTargetContract;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsUploadShootBean;
import com.rx.hanvon.shootinggamesproject.pk.model.PkTargetModel;
import com.rx.hanvon.shootinggamesproject.pk.presenter.PkTargetPresenter;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsPkTargetActivity extends BaseActivity<PkTargetPresenter, PkTargetModel> implements PkTargetContract.View {

    private static final String TAG = "蓝牙";
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.circle_image_view_left)
    ImageView circleImageViewLeft;
    @BindView(R.id.tv_name_left)
    TextView tvNameLeft;
    ViewGroup userInfoLeft;
    ImageView ImageView;
    @BindView(R.id.tv_name_right)
    TextView tvNameRight;
    ViewGroup userInfoRight;
    @BindView(R.id.tv_last_ring_left)
    TextView tvLastRingLeft;
    @BindView(R.id.tv_last_ring_right)
    TextView tvLastRingRight;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.recycle_mine)
    RecyclerView recycleMine;
    @BindView(R.id.tv_ring_time)
    TextView tvRingTime;
    @BindView(R.id.tv_ring_sum)
    TextView tvRingSum;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_ring_time_mine)
    TextView tvRingTimeMine;
    @BindView(R.id.tv_ring_sum_mine)
    TextView tvRingSumMine;
    @BindView(R.id.tv_refersh)
    TextView tvRefersh;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.tv_now_xy)
    TextView tvNowXy;
    @BindView(R.id.tv_before_xy)
    TextView tvBeforeXy;
    @BindView(R.id.tv_width_height)
    TextView tvWidthHeight;
    @BindView(R.id.layout_shoot_info_left)
    ViewGroup layoutShootInfoLeft;
    @BindView(R.id.layout_shoot_info_right)
    ViewGroup layoutShootInfoRight;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.recycle_bullet_right)
    RecyclerView recycleBulletRight;
    @BindView(R.id.recycle_bullet_left)
    RecyclerView recycleBulletLeft;
    @BindView(R.id.circle_image_view_win_right)
    ImageView circleImageViewWinRight;
    @BindView(R.id.tv_win_right_nick_name)
    TextView tvWinRightNickName;
    @BindView(R.id.tv_win_right_ring)
    TextView tvWinRightRing;
    @BindView(R.id.tv_win_right_time)
    TextView tvWinRightTime;
    @BindView(R.id.layout_win_right)
    LinearLayout layoutWinRight;
    @BindView(R.id.circle_image_view_win_left)
    ImageView circleImageViewWinLeft;
    @BindView(R.id.tv_win_left_nickname)
    TextView tvWinLeftNickname;
    @BindView(R.id.tv_win_left_nick_ring)
    TextView tvWinLeftNickRing;
    @BindView(R.id.tv_win_left_nick_time)
    TextView tvWinLeftNickTime;
    @BindView(R.id.layout_win_left)
    LinearLayout layoutWinLeft;
    @BindView(R.id.tv_win)
    TextView tvWin;
    TextView tvWinMine;
    @BindView(R.id.iv_pk_win_left)
    ImageView ivPKWinLeft;
    @BindView(R.id.iv_pk_win_right)
    ImageView ivPKWinRight;
    @BindView(R.id.iv_play_again)
    ImageView ivPlayAgain;
    /**
     * Read once in initView from the default display and used only to choose the side length of
     * the square target layout.
     */
    private int screenWidth;
    private int screenHeight;
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)
            .fallback(R.drawable.iv_user_default_avatar)//url为空的时候,显示的图片
            .error(R.drawable.iv_user_default_avatar);//图片加载失败后，显示的图片
    /**
     * Player entries from the start data or the latest opponent event; pkEnd writes the own shots,
     * total and win flags into them before handing them to the result screen.
     */
    private List<WsJoinPKBean.DataDTO.UserListDTO> shootUserListDTO;
    /**
     * Read by the finish button to choose between asking for confirmation and closing at once.
     */
    private boolean hasPkEnd;
    /**
     * True only when the start data marks the own entry as admin; the play-again button reopens
     * FriendsPkActivity just in that case.
     */
    private boolean isUserAdmin;
    /**
     * Slot-row adapters over mRingNumListBullet (opponent, blue) and mRingNumListBulletMine (own,
     * yellow); a 0 item draws an empty slot.
     */
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBulletMine;

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Markers already placed for the opponent; each new opponent marker first switches all of
     * these to the "before" image.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Own markers, kept so each new live shot can switch the earlier ones to the "before" image.
     */
    private List<ImageView> mImageListMine = new ArrayList<>();
    /**
     * Opponent ring labels, newest first, because each shot is inserted at index 0.
     */
    private List<String> mRingNumList = new ArrayList<>();
    private List<String> mRingNumListMine = new ArrayList<>();
    /**
     * Own shots in upload form, in shot order; each live shot appends one, and the whole list is
     * sent every time.
     */
    private List<WsUploadShootBean.ShootInfoListDTO> shootInfoListDTOs = new ArrayList<>();
    private String mRingNum = "";
    private String mRingNumMine = "";
    private FrameLayout.LayoutParams layoutParams;
    private int mHeight;
    private int mWidth;
    /**
     * One twentieth of the target frame's width in pixels; device coordinates are scaled by it
     * around a centre at 10 units.
     */
    private double mWidthUnit;
    private double mHeightUnit;
    /**
     * Half the 10 dp marker size, subtracted from both margins so the marker's centre, not its
     * corner, sits on the hit point.
     */
    private int mImageHalf = 0;
    /**
     * Opponent total, summed from truncated ring values so that it matches the labels shown.
     */
    private double mRingSum = 0;
    private double mRingSumMine = 0;
    private String millisInFuture; //倒计时长
    private int countAll = 2;
    private int countNow = 1;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapterMine;
    /**
     * Wall-clock time of the first own shot; later shots show the seconds elapsed since it.
     */
    private long firstShootTime;
    /**
     * Holds the marker made for the latest shot; each shot creates a new view and overwrites this
     * reference.
     */
    private ImageView imageView;
    private UserInfoBean userInfoBean;
    /**
     * JSON of the contest start data passed in by the opening screen; an empty string skips the
     * name, avatar and score setup.
     */
    private String startPKInfoJsonStr = "";

    /**
     * Created while the activity is being built, so it is bound to the main thread's looper, and
     * getFirendData runs there rather than on the Timer thread.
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
     * Tick counter for getFirendData; it picks the frame to read and stops the timer once it
     * reaches 12.
     */
    private int count = 0;
    TextView tvNumOne;
    /**
     * Five fixed hex frames that getFirendData steps through, one per timer tick.
     */
    List<String> firendsData = new ArrayList<>();
    /**
     * Posts a message to the handler 1 s after start and every 5 s after that; it is cancelled
     * either in getFirendData or in onDestroy.
     */
    Timer timer;

    /**
     * Own elapsed-time text; it starts at "0.0s" because the first shot has no elapsed time.
     */
    private String useTimeMine = "0.0s";
    /**
     * Opponent elapsed-time text, taken from the last entry of the latest opponent list.
     */
    private String useTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_pk_target;
    }

    /**
     * Five slots per side, filled with 1 by addAllBullet; the shot paths set slot n-1 to 0 once a
     * side has n shots.
     */
    public List<Integer> mRingNumListBullet = new ArrayList<>();
    public List<Integer> mRingNumListBulletMine = new ArrayList<>();

    /**
     * Builds the screen. It sizes the target, reads the intent extras, fills the bullet rows and
     * sets up the adapters before the start data is applied. It then wires the buttons, the
     * measuring pass, the Bluetooth listener, the countdown and the timer.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        WindowManager wm = this.getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        tvFinish.setVisibility(View.GONE);
        LogUtil.i("screen", "screenWidth:" + screenWidth + ";screenHeight" + screenHeight);
        // Each branch replaces the target layout with a centred square whose side is the screen
        // height minus a dp margin. Later branches override earlier ones, so this first branch
        // only takes effect when the width is at least 2200 and the height is below 1080. For
        // example, a height of 1000 with dip2px(38) at 114 px gives an 886 px square.
        if (screenHeight < 1080 || screenWidth < 2200) {
            int marginTop = screenHeight - UIUtils.dip2px(64 - 26);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginTop, marginTop);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        // A narrow screen gets the larger 58 dp cut, and this replaces whatever the first branch
        // set.
        if (screenWidth < 2200) {
            int marginTop = screenHeight - UIUtils.dip2px(84 - 26);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginTop, marginTop);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        // A tablet gets the largest cut, 88 dp, and this overrides both checks above.
        if (UIUtils.isPad(this)) {
            int marginTop = screenHeight - UIUtils.dip2px(114 - 26);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginTop, marginTop);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        // Registers before the start data is applied, so opponent events that arrive from here on
        // reach onShowOpponentShootEvent.
        EventBus.getDefault().register(this);
        countAll = getIntent().getIntExtra("COUNT", 2);
        countNow = getIntent().getIntExtra("COUNT_NOW", 1);
        // getStringExtra gives null for a missing extra, so the caller must always pass this key;
        // an empty string is the way to skip the start data.
        startPKInfoJsonStr = getIntent().getStringExtra("startPKInfoJsonStr");
        // The slot lists are filled before their adapters are built, so the rows start with five
        // full slots.
        addAllBullet();
        initAdapterBulletRight();
        initAdapterBulletLeft();
        // The text adapters must exist before onShowRecooentShootEvent, because the loaders call
        // notifyDataSetChanged on them.
        initAdapter();
        initAdapterMine();
        if (!startPKInfoJsonStr.equals("")) {
            userInfoBean = PrefsHelper.getUserInfo();
            Gson gson = new Gson();
            // Gson reads the target type from this anonymous TypeToken subclass.
            TypeToken<WsJoinPKBean> token = new TypeToken<WsJoinPKBean>() {
            };
            WsJoinPKBean bean = gson.fromJson(startPKInfoJsonStr, token.getType());
            // Each entry is sorted to a side: the own id fills the left name and avatar, and every
            // other entry fills the right.
            for (WsJoinPKBean.DataDTO.UserListDTO u : bean.getData().getUserList()) {
                // User ids arrive as strings, so the numeric own id is turned into text for the
                // comparison.
                if (u.getUserId().equals(userInfoBean.getId() + "")) {
                    // A null or empty own nickname falls back to the account user name.
                    if (userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("")) {
                        tvNameLeft.setText(userInfoBean.getNickName());
                    } else {
                        tvNameLeft.setText(userInfoBean.getUserName());
                    }
                    Glide.with(this).asBitmap().load(u.getHeadImage())
                            .apply(options)
                            .into(circleImageViewLeft);
                } else {
                    // An opponent without a nickname is shown with a fixed anonymous label.
                    if (u.getNickname() != null && !u.getNickname().equals("")) {
                        tvNameRight.setText(u.getNickname());
                    } else {
                        tvNameRight.setText("匿名用户");
                    }
                    Glide.with(this).asBitmap().load(u.getHeadImage())
                            .apply(options)
                            .into(ImageView);
                }
                // Integer.parseInt needs a numeric userId; the admin flag is only taken from the
                // own entry.
                if (u.getAdmin() && userInfoBean.getId() == Integer.parseInt(u.getUserId())) {
                    isUserAdmin = true;
                }
            }
            // Restores the scores both players already have, so a reopened screen continues from
            // the server's state.
            onShowRecooentShootEvent(bean);
        }
        tvRefersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrRefershBleScan();
            }
        });
        // The finish button is hidden in initView; its handler asks for confirmation while the
        // contest is running and closes directly once hasPkEnd is set.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasPkEnd) {
                    playerPlayingExitDialog = new PlayerPlayingExitDialog(FriendsPkTargetActivity.this);
                    playerPlayingExitDialog.setsCancel("XX环", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playerPlayingExitDialog.dismiss();
                        }
                    }).setsConfirm("确定", new PlayerPlayingExitDialog.ConfirmListener() {
                        @Override
                        public void onClick(View v, String time) {
                            // Cancelling first stops onFinish from calling pkEnd on a screen that
                            // is closing.
                            countDownTimer.cancel();
                            finish();
                            // Posted after finish() so that other screens listening for
                            // FinishEvent can close as well.
                            EventBus.getDefault().post(new FinishEvent());
                        }
                    }).show();
                } else {
                    finish();
                }
            }
        });
        // Closes this screen and posts FinishEvent; only the admin player then opens
        // FriendsPkActivity to start a new round.
        ivPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventBus.getDefault().post(new FinishEvent());
                if (FriendsPkTargetActivity.this.isUserAdmin) {
                    startActivity(FriendsPkActivity.class);
                }
            }
        });
        // The target frame has no size until layout, so its width and height are read in the first
        // global layout pass.
        ViewTreeObserver vto = fragmentLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run once, so later layout
                // passes leave the units unchanged.
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                // For example, a 600 × 600 px frame gives 30 px per unit, and the centre lies at
                // 10 units, which is 300 px.
                mWidthUnit = mWidth / 20D;
                mHeightUnit = mHeight / 20D;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });

        // The listener is kept in notifyListener, so onDestroy can remove this exact instance from
        // MainActivity.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                LogUtil.i(TAG, "characteristic.getValue()=" + characteristic.getValue());
                // The frame becomes a hex string with two characters per byte, so character
                // indexes are twice the byte offsets.
                String s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i(TAG, "s=" + s);
                // Only frames whose fourth byte is 02 are handled as shots; any other frame is
                // ignored.
                if (s.substring(6, 8).equals("02")) {
                    // Once five own shots are listed, further shot frames only show a toast and
                    // change nothing.
                    if (mRingNumListMine.size() == 5) {
                        ToastUtils.showToast(FriendsPkTargetActivity.this, "您的子弹已打完。");
                        return;
                    }
                    // Each field is 4 bytes (8 hex characters), but shortValue keeps only the low
                    // 16 bits as a signed number. For example, "0000fc18" is 64536, whose low 16
                    // bits read as -1000, and dividing by 1000 gives -1.0.
                    BigInteger bigIntegerRing = new BigInteger(s.substring(12, 20), 16);
                    BigInteger bigIntegerX = new BigInteger(s.substring(20, 28), 16);
                    BigInteger bigIntegerY = new BigInteger(s.substring(28, 36), 16);
                    // The ring score arrives in thousandths; for example, "000024b8" is 9400,
                    // which becomes 9.4.
                    double ring = bigIntegerRing.shortValue() / 1000D;
                    // Drawing uses the coordinates doubled, so a device value of 1.0 is drawn 2
                    // units from the centre.
                    double x = bigIntegerX.shortValue() / 1000D * 2;
                    double y = bigIntegerY.shortValue() / 1000D * 2;
                    double X = bigIntegerX.shortValue() / 1000D;
                    double Y = bigIntegerY.shortValue();
                    // The upload carries the undoubled values, so receivers double them again when
                    // they draw.
                    double originalX = bigIntegerX.shortValue() / 1000D;
                    double originalY = bigIntegerY.shortValue() / 1000D;
                    Log.i(TAG, "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);
                    Y = Y / 1000D;
                    Log.i(TAG, "SingleTargetActivity-原始x和y的数据: x====" + X + ", y=====" + Y + ", ring======" + ring);
                    // Locale.US forces a dot as the decimal separator; the "#.0" pattern drops a
                    // leading zero, so zero formats as ".0".
                    DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                    // Rings of at least 1 are truncated to one decimal, so 9.47 becomes "9.4环".
                    // Anything lower, including negative values, is listed with the miss label and
                    // not added to the total.
                    if (ring >= 1) {
                        df.setRoundingMode(RoundingMode.DOWN);
                        mRingNumMine = df.format(ring) + "环";
                        // The total adds the truncated value and not the raw one, so it always
                        // equals the sum of the labels shown.
                        mRingSumMine += Double.parseDouble(df.format(ring));
                        tvRingSumMine.setText(df.format(mRingSumMine) + "环");
                    } else {
                        mRingNumMine = "脱靶";
                    }
                    tvLastRingLeft.setText(mRingNumMine);
                    // Inserting at index 0 keeps the newest shot at the top of the list.
                    mRingNumListMine.add(0, mRingNumMine);
                    // With n shots listed, slot n-1 is replaced by 0. After the third shot, for
                    // example, the row reads 0,0,0,1,1.
                    mRingNumListBulletMine.remove(mRingNumListMine.size() - 1);
                    mRingNumListBulletMine.add(mRingNumListMine.size() - 1, 0);
                    if (mRingNumListMine.size() > 5) {
                        showToast("本轮比赛已结束");
                        return;
                    }
                    LogUtil.i("pkEnd", "mRingNumListMine.size():" + mRingNumListMine.size());
                    mRingNumAdapterMine.notifyDataSetChanged();
                    mRingNumAdapterBulletMine.notifyDataSetChanged();
                    float useTime = 0;
                    // The first shot only records the start time and reports 0 s; each later shot
                    // reports the seconds since that first shot.
                    if (mRingNumListMine.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", firstShootTime + "");
                    } else {
                        // For example, a shot 3460 ms after the first gives 3.46, which
                        // String.format rounds half-up to "3.5".
                        useTime = (System.currentTimeMillis() - firstShootTime) / 1000F;
                        LogUtil.i("SingleTargetActivity", System.currentTimeMillis() + "");
                        LogUtil.i("SingleTargetActivity", (System.currentTimeMillis() - firstShootTime) + "");
                        LogUtil.i("SingleTargetActivity", useTime + "");
                        useTimeMine = String.format("%.1f", useTime) + "s";
                        tvRingTimeMine.setText("用时" + String.format("%.1f", useTime) + "s");
                    }
                    LogUtil.i("ok_uploadShootData1", "ring:" + ring + ";f:" + useTime + ";x:" + x + ";y:" + y);
                    WsUploadShootBean.ShootInfoListDTO shootInfoListDTO = new WsUploadShootBean.ShootInfoListDTO();
                    // Negative rings are uploaded as 0. Because the DOWN mode is set only in the
                    // branch for rings of at least 1, lower values use DecimalFormat's default
                    // rounding.
                    if (ring < 0) {
                        ring = 0;
                    }
                    // Zero formats as ".0" under "#.0" and is sent as "0.0"; a value such as 0.5
                    // keeps the bare form ".5".
                    String r = df.format(ring);
                    shootInfoListDTO.setRing(r.equals(".0") ? "0.0" : r);
                    shootInfoListDTO.setTime(String.format("%.1f", useTime));
                    shootInfoListDTO.setX(originalX + "");
                    shootInfoListDTO.setY(originalY + "");
                    shootInfoListDTOs.add(shootInfoListDTO);
                    LogUtil.i("ok_uploadShootData2", "ring:" + ring + ";f:" + useTime + ";x:" + x + ";y:" + y);
                    // The total is sent in the same format, with the same ".0" rewrite for zero.
                    String r2 = df.format(mRingSumMine);
                    String sumRing = r2.equals(".0") ? "0.0" : r2;
                    // The whole shot list so far is sent each time, along with the running total
                    // and the latest elapsed time. A receiver therefore gets cumulative data, not
                    // a single shot.
                    // They go through the socket of the lobby that opened this screen.
                    if (getIntent().getBooleanExtra("isMatching", false)) {
                        MatchingPkActivity.uploadShootData(shootInfoListDTOs, sumRing, String.format("%.1f", useTime));
                    } else {
                        FriendsPkActivity.uploadShootData(shootInfoListDTOs, sumRing, String.format("%.1f", useTime));
                    }
                    LogUtil.i("ok_uploadShootData3", "ring:" + ring + ";f:" + useTime + ";x:" + x + ";y:" + y);

                    // The contest ends here only when both sides have five shots; otherwise it
                    // waits for the opponent event or the countdown.
                    if (mRingNumListMine.size() == 5 && mRingNumList.size() == 5) {
                        pkEnd();
                    }

                    // Only rings above 1 get a marker; misses and shots scored exactly 1.0 still
                    // count in the lists and the upload.
                    if (ring <= 1) {
                        return;
                    }

                    // Earlier own markers switch to the "before" image, so only the newest one
                    // uses the bright image.
                    for (int i = 0; i < mImageListMine.size(); i++) {
                        mImageListMine.get(i).setImageResource(R.mipmap.pk_bullet_yellow_before);
                    }

                    imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    imageView.setImageResource(R.mipmap.pk_bullet_yellow);

                    layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // Markers are 10 dp squares; the half size is taken again for each marker from
                    // the current density.
                    layoutParams.width = DensityUtil.dp2px(mContext, 10);
                    layoutParams.height = DensityUtil.dp2px(mContext, 10);
                    mImageHalf = DensityUtil.dp2px(mContext, 5);
                    // All nine branches reduce to left = (10 + x)·unit − half and top = (10 −
                    // y)·unit − half, with screen y growing downward. For example, with unit 30
                    // and half 15, x = 2 and y = −2 give left 60 + 300 − 15 = 345 and top 345.
                    if (x > 0 && y > 0) {
                        layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x > 0 && y < 0) {
                        layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                        layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x < 0 && y > 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x < 0 && y < 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                        layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (x == 0 && y == 0) {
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
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    }
                    // The marker is added to the target frame and remembered, so the next shot can
                    // recolour it.
                    if (layoutParams != null) {
                        tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                        fragmentLayout.addView(imageView, layoutParams);
                        mImageListMine.add(imageView);
                    }
                }
            }
        });
        // The countdown starts only after the listener is set, so the full 61 s are available for
        // shots.
        countDownTimer.start();
        firendsData.add("55aa0000000c010000164ffffffde400000a2f68ee88");
        firendsData.add("55aa0000000c0100001d0cfffffc660000060a8aee88");
        firendsData.add("55aa0000000c010000279a00000158000000e50cee88");
        firendsData.add("55aa0000000c01000020d5fffffe72000004e494ee88");
        firendsData.add("55aa0000000c0100002011fffffdbe000005156fee88");
        // The first run comes after 1 s and later runs every 5 s; the message goes through the
        // handler, so getFirendData runs on the main thread.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000, 5 * 1000);
    }

    /**
     * Binds the opponent text list. The row label is the display position plus one, and since the
     * newest shot is inserted first, label 1 marks the latest shot.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_num, item);
                TextView tvNum = holder.getView(R.id.tv_num);
                holder.setText(R.id.tv_count, (holder.getAdapterPosition() + 1) + "");
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * Same binding for the own list; labels count from the newest shot.
     */
    private void initAdapterMine() {
        mRingNumAdapterMine = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_num, item);
                TextView tvNum = holder.getView(R.id.tv_num);
                holder.setText(R.id.tv_count, (holder.getAdapterPosition() + 1) + "");
            }
        };
        recycleMine.setLayoutManager(new LinearLayoutManager(mContext));
        recycleMine.setAdapter(mRingNumAdapterMine);
        mRingNumAdapterMine.setNewData(mRingNumListMine);
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    /**
     * Removes the Bluetooth listener, stops the countdown, clears the handler's pending messages
     * and delayed refresh check, stops the timer and unsubscribes from EventBus. Without the
     * countdown cancel, onFinish could still call pkEnd after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.removeNotify(notifyListener);
        LogUtil.i("wx", "onDestroy");
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on each timer tick; the tick count alone decides what it does.
     */
    private void getFirendData() {
        // The thirteenth tick, about 61 s after the start, finds count at 12, so it clears the
        // handler and cancels the timer.
        if (count >= 12) {
            handler.removeCallbacksAndMessages(null);
            timer.cancel();
            return;
        }
        // Tick 0 does nothing, ticks 1 to 5 read and parse entry count-1, and ticks 6 to 11 only
        // advance the counter.
        if (count != 0 && count < firendsData.size() + 1) {
            String s = firendsData.get(count - 1);
            LogUtil.i(TAG, "s=" + s);
            BigInteger bigIntegerX = new BigInteger(s.substring(14, 22), 16);
            BigInteger bigIntegerY = new BigInteger(s.substring(22, 30), 16);
            BigInteger bigIntegerZ = new BigInteger(s.substring(30, 38), 16);
            double X = bigIntegerX.shortValue();
            double Y = bigIntegerY.shortValue();
            double Z = bigIntegerZ.shortValue();
            double originalX = bigIntegerY.shortValue();
            double originalY = bigIntegerZ.shortValue();
        }
        count++;
    }

    /**
     * Settles the contest, either from a shot path once both sides have five shots or from the
     * countdown. It writes the own shots and total into the player list and sets the win flags. It
     * then snapshots the target, stores both results in MyApp and opens the result screen.
     */
    private void pkEnd() {
        // Each player's flag is set only on a strict win: on a tie neither is marked. This reads
        // the list stored from the start data or by onShowOpponentShootEvent.
        for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : shootUserListDTO) {
            // The own entry is found by comparing the user id as text, in the same way as
            // initView.
            if (userListDTO.getUserId().equals(userInfoBean.getId() + "")) {
                // The server's frame does not echo the own shots: the own entry gets them here.
                userListDTO.setShootInfoList(shootInfoListDTOs);
                // The total is the double as text, so 41 becomes "41.0".
                userListDTO.setTotalRing(mRingSumMine + "");
                // For example, an opponent total of 40.2 against an own total of 41.0 marks only
                // the own entry as the winner.
                if (mRingSum < mRingSumMine) {
                    userListDTO.setWin(true);
                }
            } else {
                if (mRingSum > mRingSumMine) {
                    userListDTO.setWin(true);
                }
            }
        }
        // Without the target layout there is nothing to draw, so only the player list has been
        // updated by this point.
        if (rl == null) {
            return;
        }
        rl.setDrawingCacheEnabled(false);
        rl.buildDrawingCache();
        // The bitmap takes the target frame size measured in the layout listener, and the layout
        // is drawn into it from its top-left corner.
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rl.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Intent intent = new Intent(this, MatchingPkFinishActivity.class);
        intent.putExtra("isMatching", getIntent().getBooleanExtra("isMatching", false));
        // The result screen reads both values from these statics rather than from intent extras.
        MyApp.userListDTOs = shootUserListDTO;
        // The PNG bytes are stored as hex, two characters per byte, so a 50,000-byte image becomes
        // 100,000 characters.
        MyApp.hex = MyByteUtils.byteArrayToHexString(out.toByteArray());
        startActivity(intent);
        // Finishing after the start call leaves the result screen on top and removes this screen
        // from the back stack.
        finish();
    }

    @Override
    public void quitPkSuccess(BaseResponse<EmptyBean> response) {

    }

    @Override
    public void quitPkError(String text) {

    }

    /**
     * Receives the running player list on the main thread. The list replaces the one pkEnd will
     * use, and only entries other than the own one are redrawn; the own shots stay as the local
     * live path built them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //"主线程"
    public void onShowOpponentShootEvent(WsJoinPKBean.DataDTO dataDTO) {
        //得到对手射击的信息成绩，使用
        shootUserListDTO = dataDTO.getUserList();
        if (shootUserListDTO != null && shootUserListDTO.size() > 0) {
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : shootUserListDTO) {
                LogUtil.e("okws", "userListDTO.getUserId()--:" + userListDTO.getUserId() + "__________" + "userInfoBean.getId():" + userInfoBean.getId());
                // Only entries with a different user id are treated as the opponent.
                if (!userListDTO.getUserId().equals(userInfoBean.getId() + "")) {
                    loadOpponetShootData(userListDTO, dataDTO.getTotalTime());
                }
            }
        }
    }

    /**
     * 进来加载成绩
     *
     * @param bean
     */
    public void onShowRecooentShootEvent(WsJoinPKBean bean) {
        // The start data also sets the list pkEnd uses, until an opponent event replaces it.
        shootUserListDTO = bean.getData().getUserList();
        // A null or empty list leaves both sides as they are.
        if (shootUserListDTO != null && shootUserListDTO.size() > 0) {
            for (WsJoinPKBean.DataDTO.UserListDTO userListDTO : shootUserListDTO) {
                LogUtil.e("okws", "userListDTO.getUserId()--:" + userListDTO.getUserId() + "__________" + "userInfoBean.getId():" + userInfoBean.getId());
                // Other entries feed the right side and the own entry restores the left side.
                if (!userListDTO.getUserId().equals(userInfoBean.getId() + "")) {
                    loadOpponetShootData(userListDTO, bean.getData().getTotalTime());
                } else {
                    loadMineShootData(userListDTO);
                }
            }
        }
    }

    /**
     * Rebuilds the local text list, upload list and total from the server copy, so later uploads
     * carry the earlier shots. Unlike the live path, it does not touch the bullet row, and it
     * places markers with undoubled coordinates.
     */
    private void loadMineShootData(WsJoinPKBean.DataDTO.UserListDTO userListDTO) {
        LogUtil.e("okws", "get(userListDTO)--------------:" + userListDTO);
        List<WsUploadShootBean.ShootInfoListDTO> shootInfoList = userListDTO.getShootInfoList();
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        // An empty or missing own list changes nothing, so the fresh-screen defaults stay in
        // place.
        if (shootInfoList != null && shootInfoList.size() > 0) {
            // The lists and total are rebuilt from scratch, so applying the same data twice does
            // not double the count.
            mRingNumListMine.clear();
            shootInfoListDTOs.clear();
            mRingSumMine = 0;
            for (WsUploadShootBean.ShootInfoListDTO shootInfoListDTO : shootInfoList) {
                shootInfoListDTOs.add(shootInfoListDTO);
                // The server strings must parse as numbers, or Double.parseDouble throws.
                double ring = Double.parseDouble(shootInfoListDTO.getRing());
                double x = Double.parseDouble(shootInfoListDTO.getX());
                double y = Double.parseDouble(shootInfoListDTO.getY());
                double time = 0;
                // A shot without a time counts as 0 s.
                if (shootInfoListDTO.getTime() != null) {
                    time = Double.parseDouble(shootInfoListDTO.getTime());
                }
                if (ring >= 1) {
                    df.setRoundingMode(RoundingMode.DOWN);
                    mRingNumMine = df.format(ring) + "环";
                    LogUtil.i("okmRingSum", "ring:" + ring);
                    LogUtil.i("okmRingSum", "df.format(ring):" + df.format(ring));
                    LogUtil.i("okmRingSum", "Double.parseDouble(df.format(ring)" + Double.parseDouble(df.format(ring)));
                    LogUtil.i("okmRingSum", "mRingSum:" + mRingSumMine);
                    // For example, stored rings "9.47" and "8.0" add up to 9.4 + 8.0 = 17.4, the
                    // same as the live path would give.
                    mRingSumMine += Double.parseDouble(df.format(ring));
                    LogUtil.i("okmRingSum", "mRingSumFinish:" + mRingSumMine);
                } else {
                    mRingNumMine = "脱靶";
                }
                // Newest first, as on the live path, so the last stored shot ends up at the top.
                mRingNumListMine.add(0, mRingNumMine);
                tvLastRingLeft.setText(mRingNumMine);
                useTimeMine = String.format("%.1f", time) + "s";
                tvRingTimeMine.setText("用时" + String.format("%.1f", time) + "s");
                // Later live shots count on from the restored shot's time.
                firstShootTime = System.currentTimeMillis() - (long) (time * 1000);

                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (ring >= 10.9) {
                    imageView.setImageResource(R.drawable.iv_bullet_hole_select);
                } else {
                    imageView.setImageResource(R.drawable.iv_bullet_hole_select);
                }

                layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = DensityUtil.dp2px(mContext, 10);
                layoutParams.height = DensityUtil.dp2px(mContext, 10);
                mImageHalf = DensityUtil.dp2px(mContext, 5);
                // Same placement as the live path: left = (10 + x)·unit − half and top = (10 −
                // y)·unit − half.
                if (x > 0 && y > 0) {
                    layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x > 0 && y < 0) {
                    layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y > 0) {
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y < 0) {
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x == 0 && y == 0) {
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
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                }
                if (layoutParams != null) {
                    tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                    fragmentLayout.addView(imageView, layoutParams);
                    mImageListMine.add(imageView);
                }
            }
            // The total is shown once, after the whole list has been restored.
            tvRingSumMine.setText(df.format(mRingSumMine) + "环");
            mRingNumAdapterMine.notifyDataSetChanged();
            LogUtil.i("pkEnd", "mRingNumListMine.size():" + mRingNumListMine.size() + "__mRingNumList.size():" + mRingNumList.size());
            // A restored list can already complete the contest if the opponent also has five
            // shots.
            if (mRingNumListMine.size() == 5 && mRingNumList.size() == 5) {
                pkEnd();
            }
        }
    }

    /**
     * Rebuilds the opponent's side from the full shot list in one entry. It recomputes the labels
     * and the truncated total, updates the slot row and last-shot texts and adds a blue marker for
     * each scored shot. It ends the contest when both sides hold five shots.
     */
    private void loadOpponetShootData(WsJoinPKBean.DataDTO.UserListDTO userListDTO, String s) {
        LogUtil.e("okws", "get(userListDTO)--------------:" + userListDTO);
        List<WsUploadShootBean.ShootInfoListDTO> shootInfoList = userListDTO.getShootInfoList();
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        // An empty or missing list leaves the opponent side as it is.
        if (shootInfoList != null && shootInfoList.size() > 0) {
            // The labels and total are rebuilt from zero on each call, because every event carries
            // the opponent's whole list.
            mRingNumList.clear();
            mRingSum = 0;
            for (WsUploadShootBean.ShootInfoListDTO shootInfoListDTO : shootInfoList) {
                double ring = Double.parseDouble(shootInfoListDTO.getRing());
                // The opponent's coordinates arrive undoubled, as the own upload sends them, and
                // are doubled here for drawing.
                double x = Double.parseDouble(shootInfoListDTO.getX()) * 2;
                double y = Double.parseDouble(shootInfoListDTO.getY()) * 2;
                double time = 0;
                // A shot without its own time falls back to the entry's total time, which must
                // then parse as a number.
                if (shootInfoListDTO.getTime() != null) {
                    time = Double.parseDouble(shootInfoListDTO.getTime());
                } else {
                    // A missing total time at this point makes Double.parseDouble throw.
                    time = Double.parseDouble(s);
                }
                if (ring >= 1) {
                    df.setRoundingMode(RoundingMode.DOWN);
                    mRingNum = df.format(ring) + "环";
                    LogUtil.i("okmRingSum", "ring:" + ring);
                    LogUtil.i("okmRingSum", "df.format(ring):" + df.format(ring));
                    LogUtil.i("okmRingSum", "Double.parseDouble(df.format(ring)" + Double.parseDouble(df.format(ring)));
                    LogUtil.i("okmRingSum", "mRingSum:" + mRingSum);
                    // The total adds the truncated value, so it matches the labels, as on the own
                    // side.
                    mRingSum += Double.parseDouble(df.format(ring));
                    LogUtil.i("okmRingSum", "mRingSumFinish:" + mRingSum);
                } else {
                    mRingNum = "脱靶";
                }
                // Newest first, so the latest opponent shot ends up at the top.
                mRingNumList.add(0, mRingNum);
                // With n shots, slot n-1 becomes 0; repeating this on a later event sets
                // already-empty slots again, so the row stays right.
                mRingNumListBullet.remove(mRingNumList.size() - 1);
                mRingNumListBullet.add(mRingNumList.size() - 1, 0);
                tvLastRingRight.setText(mRingNum);
                // The last entry in the list sets the time shown.
                useTime = String.format("%.1f", time) + "s";
                tvRingTime.setText("用时" + String.format("%.1f", time) + "s");

                // Only rings above 0 get a marker here, a lower cut than the own live path uses.
                if (ring <= 0) {
                    continue;
                }

                // Earlier opponent markers switch to the "before" image, so the bright blue one is
                // always the newest drawn.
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
                if (x > 0 && y > 0) {
                    layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x > 0 && y < 0) {
                    layoutParams.leftMargin = (int) (x * mWidthUnit + (mWidthUnit * 10)) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y > 0) {
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10 - (mHeightUnit * y)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x < 0 && y < 0) {
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                    layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                } else if (x == 0 && y == 0) {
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
                    layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                    layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                    imageView.setLayoutParams(layoutParams);
                }
                if (layoutParams != null) {
                    tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                    fragmentLayout.addView(imageView, layoutParams);
                    mImageList.add(imageView);
                }
            }
            // The total and both adapters are refreshed once, after the loop.
            tvRingSum.setText(df.format(mRingSum) + "环");
            mRingNumAdapter.notifyDataSetChanged();
            mRingNumAdapterBullet.notifyDataSetChanged();
            LogUtil.i("pkEnd", "mRingNumListMine.size():" + mRingNumListMine.size() + "__mRingNumList.size():" + mRingNumList.size());
            // Ends the contest when this update gives the opponent five shots and the own side
            // already has five.
            if (mRingNumListMine.size() == 5 && mRingNumList.size() == 5) {
                pkEnd();
            }

        }
    }

    /**
     * Hides the refresh button and asks for a Bluetooth reconnect through EventBus. If no gun is
     * connected 15 s later, the button comes back so the user can try again.
     */
    private void startOrRefershBleScan() {
        tvRefersh.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers a screen whose views are gone by the time the delayed
                // check runs.
                if (!MainActivity.haveBluetoothGun) {
                    if (tvRefersh != null) {
                        tvRefersh.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 15 * 1000);
        // Reconnection itself is done by whichever subscriber handles ReferseConnectBle.
        EventBus.getDefault().post(new ReferseConnectBle());
    }

    /**
     * Runs for 61,000 ms and ticks every 1,000 ms; the extra second lets the first tick show 60.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60 * 1 + 1 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 60,999 ms shows "60S".
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            if (tvCountDown != null) {
                millisInFuture = time;
                tvCountDown.setText(time + "S");
            }
        }

        @Override
        public void onFinish() {
            // Time running out settles the contest with whatever shots each side has.
            pkEnd();
        }
    };
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    private PlayerPlayingExitDialog playerPlayingExitDialog;

    /**
     * Opponent slot row, drawn horizontally: a 0 item shows the empty image and any other value
     * the blue bullet.
     */
    private void initAdapterBulletRight() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder holder, Integer item) {
                ImageView ivCount = holder.getView(R.id.iv_count);
                if (item == 0) {
                    ivCount.setBackgroundResource(R.mipmap.matching_t_bullet_empty);
                } else {
                    ivCount.setBackgroundResource(R.mipmap.matching_t_bullet_blue);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleBulletRight.setLayoutManager(linearLayoutManager);
        recycleBulletRight.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);
    }

    /**
     * Own slot row, drawn horizontally: a 0 item shows the empty image and any other value the
     * yellow bullet.
     */
    private void initAdapterBulletLeft() {
        mRingNumAdapterBulletMine = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder holder, Integer item) {
                ImageView ivCount = holder.getView(R.id.iv_count);
                if (item == 0) {
                    ivCount.setBackgroundResource(R.mipmap.matching_t_bullet_empty);
                } else {
                    ivCount.setBackgroundResource(R.mipmap.matching_t_bullet_yellow);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleBulletLeft.setLayoutManager(linearLayoutManager);
        recycleBulletLeft.setAdapter(mRingNumAdapterBulletMine);
        mRingNumAdapterBulletMine.setNewData(mRingNumListBulletMine);
    }

    /**
     * Fills five full slots per side, matching the five-shot limit that the shot paths enforce.
     */
    private void addAllBullet() {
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
