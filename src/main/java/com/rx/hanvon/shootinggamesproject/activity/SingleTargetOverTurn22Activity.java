/*
 * Runs one timed round of a shooting game on a spinning target whose five plates flip over one hit
 * at a time, driven by Bluetooth notifications that MainActivity passes to the listener registered
 * in initView. Each notification becomes a hex string. Some bytes pick a command (close, change
 * target size, restart). Shot packets carry ring, x and y, which become an entry in the ring list
 * and a bullet-hole view on the plate now up, after which dowmGun swings in the next plate. A
 * round ends when the fifth plate goes down or the 50-second CountDownTimer runs out; the
 * listener, timer, animator callbacks and click handlers all share the fields below. In PK mode
 * the result is saved with LitePal, a settlement dialog shows, and two seconds later the next
 * player's screen or the overall result screen opens; in single mode an end panel offers a
 * restart.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.utils.UIUtils;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.bean.PKSingleBean;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.dialog.PkFinishSettlementDialog;
import com.rx.hanvon.shootinggamesproject.dialog.PlayerExitDialog;
import com.rx.hanvon.shootinggamesproject.dialog.PlayerPlayingExitDialog;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.PlayerComeOnActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.SinglePkFinishAllActivity;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

import butterknife.BindView;

public class SingleTargetOverTurn22Activity extends BaseLocalActivity {

    @BindView(R.id.ivGun)
    ImageView ivGun;
    @BindView(R.id.fragmentLayout)
    FrameLayout fragmentLayout;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.tv_before_xy)
    TextView tvBeforeXy;
    @BindView(R.id.tvWidthHeight)
    TextView tvWidthHeight;
    @BindView(R.id.tvLeftTop)
    TextView tvLeftTop;
    @BindView(R.id.tv_now_xy)
    TextView tvNowXy;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    @BindView(R.id.rl_all1)
    RelativeLayout rl_all1;
    @BindView(R.id.tv_ring_time)
    TextView tvRingTime;
    @BindView(R.id.ivFinish)
    ImageView ivFinish;
    @BindView(R.id.recycleLeftBottom)
    RecyclerView recycleLeftBottom;
    @BindView(R.id.ivShootGunGod)
    ImageView ivShootGunGod;
    @BindView(R.id.ivShootGunGod2)
    ImageView ivShootGunGod2;
    @BindView(R.id.tvRingSum)
    TextView tvRingSum;
    @BindView(R.id.ivGun2)
    ImageView ivGun2;
    @BindView(R.id.fragmentLayout2)
    FrameLayout fragmentLayout2;
    @BindView(R.id.rl_all2)
    RelativeLayout rl_all2;
    @BindView(R.id.ivGun3)
    ImageView ivGun3;
    @BindView(R.id.fragmentLayout3)
    FrameLayout fragmentLayout3;
    @BindView(R.id.rl_all3)
    RelativeLayout rl_all3;
    @BindView(R.id.ivGun4)
    ImageView ivGun4;
    @BindView(R.id.fragmentLayout4)
    FrameLayout fragmentLayout4;
    @BindView(R.id.rl_all4)
    RelativeLayout rl_all4;
    @BindView(R.id.ivGun5)
    ImageView ivGun5;
    @BindView(R.id.fragmentLayout5)
    FrameLayout fragmentLayout5;
    @BindView(R.id.rl_all5)
    RelativeLayout rl_all5;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rl_end)
    RelativeLayout rl_end;
    @BindView(R.id.iv_gun20)
    ImageView iv_gun20;
    @BindView(R.id.iv_gun21)
    ImageView iv_gun21;
    @BindView(R.id.iv_gun22)
    ImageView iv_gun22;
    @BindView(R.id.iv_gun23)
    ImageView iv_gun23;
    @BindView(R.id.iv_gun24)
    ImageView iv_gun24;
    @BindView(R.id.tv_end_count)
    TextView tv_end_count;
    @BindView(R.id.tv_end_score)
    TextView tv_end_score;
    @BindView(R.id.ivShootHitEye)
    ImageView ivShootHitEye;
    @BindView(R.id.ivShootHitEye2)
    ImageView ivShootHitEye2;

    /**
     * Pixel size of rl, read once on the first layout pass in initView. loadTargetSize scales the
     * target from these values, so they keep the full size even after the target has shrunk.
     */
    private int mHeight3;
    private int mWidth3;
    /**
     * Pixel side of the area used to place holes: a fixed 123dp at first, then the measured size
     * of fragmentLayout after each loadTargetSize.
     */
    private int mHeight;
    private int mWidth;
    /**
     * One twentieth of mHeight and mWidth, the pixels per unit on the target's 20-unit axes; both
     * stay 0 until the first layout listener has run.
     */
    private double mHeightUnit;
    private double mWidthUnit;
    private ViewTreeObserver vto;
    private ImageView imageView;
    private FrameLayout.LayoutParams layoutParams;

    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    /**
     * Current size step for loadTargetSize: 3 is full size at start, and each change cycles 3 to 1
     * to 2 to 3, scaling by 0.5, 0.75 and 1.
     */
    int targetSize = 3;

    /**
     * Number of players and the 1-based index of the current one in a PK match, read from the
     * intent only when singleOrPk is 2; gotoNext passes countNow + 1 on, and the result name turns
     * countNow into a letter.
     */
    private int countAll = 2;
    private int countNow = 1;
    /**
     * Mode from the intent; 5 forces PK handling and makes addRingHistoryBean add to an existing
     * RingHistoryBean instead of creating one.
     */
    private int type;
    private UserInfoBean userInfoBean;
    int toRightDp = 0;
    float toRightDp2 = 0;

    /**
     * Hole views in the order they were added, each tagged with its ring text, so that earlier
     * holes can change image and every hole can be removed on reset.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Ring texts, newest first at index 0, with "脱靶" for a miss; mRingNumAdapter shows this list,
     * and addRingHistoryBean stores it.
     */
    private List<String> mRingNumList = new ArrayList<>();
    private String mRingNum = "";
    /**
     * Half of the 10dp hole, subtracted from both margins so that the hole's centre, not its
     * corner, sits on the shot point.
     */
    private int mImageHalf = 0;
    /**
     * Running sum of the truncated rings; loadTargetSize sets it back to 0, and the restart paths
     * leave it as it is.
     */
    private double mRingSum = 0;
    private float mUseTimes = 0f;
    /**
     * Time of the first entry in mRingNumList, the start of the elapsed time shown in tvRingTime.
     */
    private long firstShootTime = 0;
    private Handler myHanlder = new Handler();
    private double zoomNow = 1;
    /**
     * Hex text and arrival time of the last accepted packet, used to drop a repeat of the same
     * packet that arrives within 500 ms.
     */
    String s = "";
    long sTime = 0;
    /**
     * Index 0 to 4 of the plate now up. dowmGun advances it after each hit and wraps from 4 to 0,
     * and getUpGun uses it to choose the plate a new hole goes on.
     */
    int nowViewCount = 0;
    private int screenWidth;
    private int screenHeight;
    private long pkId;
    private RingHistoryBean bean;
    /**
     * 1 for a single player and 2 for a PK match; set from the intent and forced to 2 when type is
     * 5.
     */
    private int singleOrPk;
    public static final java.lang.String PK_ID = "PK_ID";
    /**
     * Score shown in tvRingSum, 5 for each hit of ring 1 or more whatever the ring; onFinish also
     * uses it to tell which plate is up.
     */
    private int sumPoint;
    /**
     * Cleared when a round ends so that later shot packets are ignored; both restart paths set it
     * again.
     */
    private boolean canShoot = true;
    /**
     * Lets the three-shot badge show at most once until loadTargetSize clears the flag; the
     * restart paths leave it set.
     */
    private boolean hasVISIBLEShootGunGod;
    /**
     * Seconds used so far, 50 minus the whole seconds left; the round is worth 50 - useTime
     * points.
     */
    private int useTime;
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    PlayerExitDialog playerExitDialog;
    ObjectAnimator animator1;
    /**
     * Points saved by addRingHistoryBean, rounded to one decimal and shown in the settlement
     * dialog.
     */
    private double allPoints;
    private PlayerPlayingExitDialog playerPlayingExitDialog;

    /**
     * Starts R.anim.rotate on rl_main, which spins the whole target; round ends call
     * rl_main.clearAnimation, and both restart paths call this again.
     */
    private void rotate() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rl_main.startAnimation(operatingAnim);
    }


    /**
     * Counts 50 seconds in 1-second ticks and writes the seconds left to tvCode. It starts at the
     * end of initView, restarts through cancel then start on a reset, and is cancelled when the
     * fifth plate goes down or the activity is destroyed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(50000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 37400 ms left shows "37s" and gives useTime
            // 13.
            String s = String.valueOf((int) (millisUntilFinished / 1000));

            if (tvCode != null) {
                tvCode.setText(s + "s");
                useTime = 50 - Integer.parseInt(s);
            }

        }

        @Override
        public void onFinish() {
            if (tvCode != null) {
                // Time ran out: a useTime of 50 makes the score text read 0 Points and 50 Seconds.
                useTime = 50;
                canShoot = false;
                tvCode.setText("50s");
                tv_end_score.setText(50 - useTime + " Points" + "\n"
                        + useTime + " Seconds");
                rl_main.clearAnimation();
                nowViewCount = 0;
                // At 5 points per hit, sumPoint 5 to 20 means one to four hits, so the plate then
                // up is iv_gun21 to iv_gun24; it gets the same tilt that dowmGun leaves on that
                // plate after it goes down.
                switch (sumPoint) {
                    case 5:
                        iv_gun21.setRotation(-5f);
                        iv_gun21.setRotationX(-5f);

                        break;
                    case 10:
                        iv_gun22.setRotation(-5f);
                        iv_gun22.setRotationY(-5f);

                        break;
                    case 15:
                        iv_gun23.setRotation(5f);
                        iv_gun23.setRotationY(5f);
                        break;
                    case 20:
                        iv_gun24.setRotation(5f);
                        iv_gun24.setRotationY(5f);
                        break;
                }
                // PK saves the result, shows the settlement dialog and moves on after 2 s; single
                // mode shows rl_end, whose tv_end_count restarts the round.
                if (singleOrPk == 2) {
                    addRingHistoryBean();
                    showPkFinishSettlementDialog();
                } else {
                    rl_end.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_overturn3;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The counts are read only when the singleOrPk extra is 2. Type 5 switches to PK
        // afterwards, so if that extra is missing, a type 5 start keeps countAll 2 and countNow 1.
        singleOrPk = getIntent().getIntExtra("singleOrPk", 1);
        if (singleOrPk == 2) {
            countAll = getIntent().getIntExtra("COUNT", 2);
            countNow = getIntent().getIntExtra("COUNT_NOW", 1);
        }
        type = getIntent().getIntExtra("type", 1);
        // Type 5 always runs as PK, even when the intent asks for single mode.
        if (type == 5) {
            singleOrPk = 2;
        }
        rotate();

        WindowManager wm = SingleTargetOverTurn22Activity.this.getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        LogUtil.i("screen", "screenWidth:" + screenWidth + ";screenHeight" + screenHeight);
        // Sizes the square target rl from the screen in three checks, each later match overriding
        // the one before: short or narrow screens get screenHeight minus 38dp, screens under 2200
        // px wide minus 58dp, pads minus 88dp. On a 1920 x 1080 screen the first two checks match,
        // so the side ends as 1080 px minus 58dp. A screen of at least 2200 x 1080 that is not a
        // pad keeps the layout's own size.
        int min = screenHeight;
        if (screenHeight < 1080 || screenWidth < 2200) {
            min = min - UIUtils.dip2px(38);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(min, min);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        if (screenWidth < 2200) {
            min = screenHeight;
            min = min - UIUtils.dip2px(58);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(min, min);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        if (UIUtils.isPad(this)) {
            min = screenHeight;
            min = min - UIUtils.dip2px(88);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(min, min);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }

        // userInfoBean supplies the user id stored on a new PKSingleBean.
        userInfoBean = PrefsHelper.getUserInfo();
        // The first player of a new PK match creates the PKSingleBean; a single player's round has
        // none. Its id is then passed along as PK_ID, which later players and type 5 reuse; it is
        // 0 if the extra is missing.
        if (countNow == 1 && type != 5 && singleOrPk == 2) {
            PKSingleBean pkSingleBean = new PKSingleBean();
            pkSingleBean.setCreateTime(System.currentTimeMillis());
            pkSingleBean.setCount(countAll);
            pkSingleBean.setUserId(userInfoBean.getId());
            pkSingleBean.save();
            pkId = pkSingleBean.getId();
        } else {
            pkId = getIntent().getLongExtra(PK_ID, 0);
        }
        initAdapter();

        addAllBullet();
        initAdapterBullet();
        // In PK mode closing first asks for confirmation through PlayerExitDialog; in single mode
        // the screen closes at once.
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleOrPk == 2) {
                    playerExitDialog = new PlayerExitDialog(SingleTargetOverTurn22Activity.this);
                    playerExitDialog.setsCancel("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playerExitDialog.dismiss();
                        }
                    }).setsConfirm("确定", new PlayerExitDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view, String s) {
                            finish();
                        }
                    }).show();
                } else {
                    finish();
                }
            }
        });
        // The listener removes itself, so it runs only once. The target spans 20 units per axis
        // with the centre at 10. Here the size comes from a fixed 123dp, so 246 px gives a unit of
        // 12.3 px; loadTargetSize takes the measured size instead, scaled from the first size of
        // the whole target area rl.
        vto = fragmentLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight3 = rl.getHeight();
                mWidth3 = rl.getWidth();
                mHeight = UIUtils.dip2px(123);
                mWidth = UIUtils.dip2px(123);
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + mWidth + "，高: " + mHeight);
            }
        });
        // The listener is also kept in notifyListener so that onDestroy can remove the same
        // instance from MainActivity.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {

                // ignore the same packet repeated within 500 ms
                if (MyByteUtils.byteArrayToHexString(characteristic.getValue()).equals(s) && System.currentTimeMillis() - sTime < 500) {
                    return;
                }
                // Only packets that pass the filter update s and sTime. So copies at 0, 300 and
                // 600 ms drop the second one but let the third through, because sTime still holds
                // the first.
                s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                sTime = System.currentTimeMillis();
                LogUtil.i("蓝牙", s);
                // Packets are read as hex text, two characters per byte, so substring(4, 6) is
                // byte 2, substring(6, 8) byte 3 and substring(12, 14) byte 6. The checks are
                // separate ifs, so one packet can match several, and the code after finish() still
                // runs. A packet shorter than 4 bytes, or one shorter than 7 bytes whose byte 2 is
                // 03, makes substring throw.
                if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                    finish();
                }
                if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("02")) {
                    loadTargetSize();
                }
                // Restart: zero the score, show all plates again, drop holes and ring entries,
                // hide the end panel, restart the 50-second timer and the spin, and allow shots;
                // tv_end_count's click runs the same steps.
                if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("03")) {
                    tvRingSum.setText("0");
                    clearGuns(0);
                    if (rl_all1.getRotationX() == 75) {
                        rl_all1.setRotationX(0);
                    }
                    sumPoint = 0;
                    clearShots();
                    rl_end.setVisibility(View.GONE);
                    countDownTimer.cancel();
                    countDownTimer.start();
                    canShoot = true;
                    rotate();
                    iv_gun20.setRotationY(0);
                }
                // Shot packet, handled only while canShoot is true; it needs at least 18 bytes for
                // the three 4-byte fields read below.
                if (s.substring(6, 8).equals("02") && canShoot == true) {

                    // shot packet: ring, x and y as 16-bit values scaled by 1000
                    BigInteger ringBig = new BigInteger(s.substring(12, 20), 16);
                    double ring = (double) ringBig.shortValue() / 1000;
                    BigInteger xBig = new BigInteger(s.substring(20, 28), 16);
                    double x1 = (double) xBig.shortValue() / 1000;
                    BigInteger yBig = new BigInteger(s.substring(28, 36), 16);
                    double y2 = (double) yBig.shortValue() / 1000;


                    // Doubles both coordinates and negates y, so a positive raw y is placed below
                    // the centre: raw x 1.5 and y 2.0 become x 3.0 and y -4.0.
                    double x = x1 * 2;
                    double y = -y2 * 2;


                    // Stops when tvBeforeXy is null; s and sTime have already been updated by
                    // then.
                    if (tvBeforeXy == null) {
                        return;
                    }
                    tvBeforeXy.setText("原始x: " + x1 + "，原始y: " + y2);
                    tvNowXy.setText("现在x: " + x + "，现在y: " + y);

                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);
                    // Any ring of 1 or more is a hit worth 5 points; anything lower is listed as a
                    // miss.
                    if (ring >= 1) {
                        sumPoint += 5;
                        // The pattern "#.0" with RoundingMode.DOWN truncates to one decimal, and
                        // Locale.US keeps a dot as the separator so that parseFloat can read the
                        // text back: ring 10.96 becomes "10.9".
                        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        df.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = df.format(ring);

                        Float f = Float.parseFloat("" + mRingNum);
                        // The float keeps binary error, for example 10.8999996 for 10.9, and
                        // setScale(1, HALF_UP) turns it back into the text "10.9".
                        BigDecimal bigDecimal = new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP);
                        mRingNum = bigDecimal + "";
                        LogUtil.i("testBug", Double.parseDouble(df.format(ring)));
                        LogUtil.i("testBug", mRingNum);
                        LogUtil.i("testBug", mRingSum + "");
                        // mRingSum adds the truncated value, 10.9 for a 10.96 shot, not the raw
                        // ring.
                        mRingSum = mRingSum + Double.parseDouble(df.format(ring));
                        LogUtil.i("testBug", "" + mRingSum);
                        Float f1 = Float.parseFloat("" + mRingSum);
                        BigDecimal bigDecimal1 = new BigDecimal(f1).setScale(1, BigDecimal.ROUND_HALF_UP);
                        // The total shown is the 5-per-hit score, not the ring sum.
                        tvRingSum.setText(sumPoint + "");
                    } else {
                        mRingNum = "脱靶";
                    }

                    // Misses are listed too, so the list size counts every accepted shot packet.
                    mRingNumList.add(0, mRingNum);

                    // The first entry starts the clock, and later entries show the seconds since
                    // it: 4260 ms later, tvRingTime reads 用时4.3秒.
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", firstShootTime + "");
                    } else {
                        mUseTimes = (float) (System.currentTimeMillis() - firstShootTime) / 1000;
                        LogUtil.i("SingleTargetActivity", System.currentTimeMillis() + "");
                        LogUtil.i("SingleTargetActivity", System.currentTimeMillis() - firstShootTime + "");
                        LogUtil.i("SingleTargetActivity", mUseTimes + "");
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                        // Looks at the three newest entries, which must all be hits above 10. So
                        // 10.1, 10.5 and 10.9 show the badge, while a 10.0 or a miss among them
                        // does not; the badge hides again after 2 s.
                        if (mRingNumList.size() >= 3) {
                            String threeBullet1 = mRingNumList.get(0);
                            if (!threeBullet1.equals("脱靶")) {
                                if (Float.valueOf(threeBullet1.replace("环", "")) > 10) {
                                    String threeBullet2 = mRingNumList.get(1);
                                    if (!threeBullet2.equals("脱靶")) {
                                        if (Float.valueOf(threeBullet2.replace("环", "")) > 10) {
                                            String threeBullet3 = mRingNumList.get(2);
                                            if (!threeBullet3.equals("脱靶")) {
                                                if (Float.valueOf(threeBullet3.replace("环", "")) > 10
                                                        && hasVISIBLEShootGunGod == false) {
                                                    ivShootGunGod.setVisibility(View.VISIBLE);
                                                    ivShootGunGod2.setVisibility(View.VISIBLE);
                                                    hasVISIBLEShootGunGod = true;
                                                    myHanlder.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ivShootGunGod.setVisibility(View.GONE);
                                                            ivShootGunGod2.setVisibility(View.GONE);
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                    // Both lists are refreshed after every shot, hit or miss; only hits go on to
                    // draw a hole.
                    mRingNumAdapter.notifyDataSetChanged();
                    mRingNumAdapterBullet.notifyDataSetChanged();
                    // Every scored ring, 1 and above, leaves a hole and flips a plate.
                    if (ring >= 1) {
                        if (mImageList.size() > 0) {
                            // Earlier holes switch to the old-bullet image, except those whose
                            // own ring (the hole's tag) contains "10.9".
                            for (int i = 0; i < mImageList.size(); i++) {
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.mipmap.bullet_brfore);
                                }
                            }
                        }

                        imageView = new ImageView(mContext);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // A ring of 10.9 or more gets the centre hole image and shows the hit-eye
                        // images for 2 s.
                        if (ring >= 10.9) {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                            ivShootHitEye.setVisibility(View.VISIBLE);
                            ivShootHitEye2.setVisibility(View.VISIBLE);
                            myHanlder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivShootHitEye.setVisibility(View.GONE);
                                    ivShootHitEye2.setVisibility(View.GONE);
                                }
                            }, 2000);
                        } else {
                            imageView.setImageResource(R.mipmap.bullet_now);
                        }
                        // Holes are 10dp square.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);

                        mImageHalf = DensityUtil.dp2px(mContext, 5);
                        // place the bullet hole relative to the target centre (10 units from each edge)
                        if (x > 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * x + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * x + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 + mHeightUnit * -y) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 + -y * mHeightUnit) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);

                        } else if (x == 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 + -y * mHeightUnit) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * x + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf + UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        }

                        // The hole goes on the plate from getUpGun before dowmGun advances
                        // nowViewCount, so it lands on the plate that was hit. mImageList keeps
                        // the view so that later shots can change its image and a reset can remove
                        // it.
                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            getUpGun().addView(imageView, layoutParams);
                            imageView.setTag(mRingNum);
                            mImageList.add(imageView);
                            dowmGun();
                        }

                    }
                }
            }
        });

        countDownTimer.start();
        // Restart button on the end panel; it runs the same steps as the restart packet.
        tv_end_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRingSum.setText("0");
                clearGuns(0);
                if (rl_all1.getRotationX() == 75) {
                    rl_all1.setRotationX(0);

                }
                sumPoint = 0;
                clearShots();
                rl_end.setVisibility(View.GONE);
                countDownTimer.cancel();
                countDownTimer.start();
                canShoot = true;
                rotate();
                iv_gun20.setRotationY(0);
            }
        });

    }

    /**
     * Saves the player's result, worth 50 - useTime points and rounded to one decimal through
     * Float and BigDecimal HALF_UP. Type 5 loads the RingHistoryBean whose id came in the beanId
     * extra and adds the points to its sum. Otherwise it saves a new type-1 bean with the score
     * text, ring list, PK id, time used and player name.
     */
    private void addRingHistoryBean() {
        if (type == 5) {
            long beanId = getIntent().getLongExtra("beanId", 0);
            bean = LitePal.find(RingHistoryBean.class, beanId);
            LogUtil.i("data54", "beanId:" + bean.getId());

            LogUtil.i("data54", "pkId:" + pkId);
            // Finishing after 13 s adds 37 to the stored sum, so 40.0 becomes 77.0.
            allPoints = Double.parseDouble("" + (bean.getSumRing() + Float.valueOf(50 - useTime)));
            Float f = Float.parseFloat("" + allPoints);
            BigDecimal bigDecimal = new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP);
            allPoints = Double.parseDouble(bigDecimal + "");
            bean.setSumRing(allPoints);
            bean.update(beanId);
        } else {
            bean = new RingHistoryBean();
            bean.setType(1);
            bean.setRing(tvRingSum.getText().toString());
            bean.setTime(System.currentTimeMillis());
            bean.setList(mRingNumList);
            allPoints = Double.parseDouble("" + (bean.getSumRing() + Float.valueOf(50 - useTime)));
            Float f = Float.parseFloat("" + allPoints);
            BigDecimal bigDecimal = new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP);
            allPoints = Double.parseDouble(bigDecimal + "");
            bean.setSumRing(allPoints);
            bean.setPkId(pkId);
            bean.setUserTimes(useTime);
            // countNow 1 gives 选手A, and 2 gives 选手B.
            bean.setName("选手" + (char) ('A' + countNow - 1));
            bean.save();

        }

    }

    /**
     * Shows the saved points and tvRingTime's text for the current player, then schedules gotoNext
     * for 2 s later, whether or not the dialog has been dismissed by then.
     */
    private void showPkFinishSettlementDialog() {
        pkFinishSettlementDialog = new PkFinishSettlementDialog(SingleTargetOverTurn22Activity.this);
        pkFinishSettlementDialog.setsCancel(allPoints + "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setsConfirm(tvRingTime.getText().toString(), new PkFinishSettlementDialog.ConfirmListener() {
            @Override
            public void onClick(View view, String s) {
                pkFinishSettlementDialog.dismiss();
            }
        }).setName("选手" + (char) ('A' + countNow - 1)).show();
        myHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNext();
            }
        }, 2000);

    }

    /**
     * Closes any open dialog. After the last player it opens the overall result for the PK id;
     * otherwise it opens PlayerComeOnActivity for the next player with the same count and PK id.
     * This screen then finishes.
     */
    private void gotoNext() {
        if (pkFinishSettlementDialog != null && pkFinishSettlementDialog.isShowing()) {
            pkFinishSettlementDialog.dismiss();
        }
        if (playerPlayingExitDialog != null && playerPlayingExitDialog.isShowing()) {
            playerPlayingExitDialog.dismiss();
        }
        LogUtil.i("countAll;countNow5", countAll + ";" + countNow);
        if (countAll == countNow) {
            Intent intent = new Intent(SingleTargetOverTurn22Activity.this, SinglePkFinishAllActivity.class);

            intent.putExtra(PK_ID, pkId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SingleTargetOverTurn22Activity.this, PlayerComeOnActivity.class);
            intent.putExtra("COUNT", countAll);
            intent.putExtra("COUNT_NOW", countNow + 1);
            intent.putExtra(PK_ID, pkId);
            // A type 5 match stays type 5; any other match continues as type 4.
            if (type == 5) {
                intent.putExtra("type", 5);
            } else {
                intent.putExtra("type", 4);
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * Advances the plates after a hit. Each case turns the plate that was up out to 90 degrees in
     * 200 ms, then parks it with a small tilt and hides it when that animation ends. It also
     * swings the next plate in to 0 with a fresh image; nowViewCount goes 0, 1, 2, 3, 4 and back
     * to 0.
     */
    private void dowmGun() {
        ImageView view = iv_gun20;
        switch (nowViewCount) {
            // First hit: iv_gun20 turns away, and iv_gun21 gets its starting rotation before its
            // rotationX animates from 80 to 0.
            case 0:
                nowViewCount = 1;

                ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(view, "rotationY", 0, 90);
                objectAnimator0.setDuration(200).start();

                iv_gun21.setImageResource(R.mipmap.bg_gun_white2);
                iv_gun21.setRotation(75);
                iv_gun21.setRotationX(80);
                ObjectAnimator objectAnimator11 = ObjectAnimator.ofFloat(iv_gun21, "rotationX", 80, 0);
                objectAnimator11.setDuration(200).start();
                break;
            case 1:
                nowViewCount = 2;

                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(iv_gun21, "rotationX", 0, 90);
                objectAnimator1.setDuration(200).start();

                objectAnimator1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_gun21.setRotation(-5f);
                        iv_gun21.setRotationX(-5f);
                        iv_gun21.setVisibility(View.GONE);

                    }
                });
                iv_gun22.setImageResource(R.mipmap.bg_gun_white2);
                iv_gun22.setRotation(130);
                iv_gun22.setRotationY(75);
                ObjectAnimator objectAnimator22 = ObjectAnimator.ofFloat(iv_gun22, "rotationY", 80, 0);
                objectAnimator22.setDuration(200).start();
                break;
            case 2:
                nowViewCount = 3;

                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iv_gun22, "rotationY", 0, 90);
                objectAnimator2.setDuration(200).start();

                objectAnimator2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_gun22.setRotation(-5f);
                        iv_gun22.setRotationY(-5f);
                        iv_gun22.setVisibility(View.GONE);

                    }
                });
                iv_gun23.setImageResource(R.mipmap.bg_gun_white2);
                iv_gun23.setRotation(-130);
                iv_gun23.setRotationY(-175);
                ObjectAnimator objectAnimator222 = ObjectAnimator.ofFloat(iv_gun23, "rotationY", -80, 0);
                objectAnimator222.setDuration(200).start();
                break;
            case 3:
                nowViewCount = 4;

                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(iv_gun23, "rotationY", 0, -90);
                objectAnimator3.setDuration(200).start();

                objectAnimator3.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_gun23.setRotation(5f);
                        iv_gun23.setRotationY(5f);
                        iv_gun23.setVisibility(View.GONE);

                    }
                });
                iv_gun24.setImageResource(R.mipmap.bg_gun_white2);
                iv_gun24.setRotation(-75);
                iv_gun24.setRotationX(75);
                ObjectAnimator objectAnimator333 = ObjectAnimator.ofFloat(iv_gun24, "rotationX", -80, 0);
                objectAnimator333.setDuration(200).start();
                break;
            // Fifth hit: after iv_gun24 goes down the round ends as in onFinish, but with the real
            // useTime, so finishing at 13 s scores 37 Points. The timer is cancelled so that
            // onFinish does not run later.
            case 4:
                nowViewCount = 0;

                ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(iv_gun24, "rotationX", 0, -90);
                objectAnimator4.setDuration(200).start();

                objectAnimator4.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_gun24.setRotation(5f);
                        iv_gun24.setRotationX(5f);
                        iv_gun24.setVisibility(View.GONE);

                        if (tvCode != null) {
                            canShoot = false;
                            tvCode.setText("50s");
                            tv_end_score.setText(50 - useTime + " Points" + "\n"
                                    + useTime + " Seconds");
                            countDownTimer.cancel();
                            rl_main.clearAnimation();
                            if (singleOrPk == 2) {
                                addRingHistoryBean();
                                showPkFinishSettlementDialog();
                            } else {
                                rl_end.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * The checks run in order and each match overrides the one before. nowViewCount is the index
     * of the plate that dowmGun has swung in, so hit 1 goes to rl_all1, hit 2 to rl_all2 and so
     * on up to rl_all5.
     */
    ViewGroup getUpGun() {
        RelativeLayout viewGroup = rl_all1;
        if (nowViewCount >= 1) {
            viewGroup = rl_all2;
        }
        if (nowViewCount >= 2) {
            viewGroup = rl_all3;
        }
        if (nowViewCount >= 3) {
            viewGroup = rl_all4;
        }
        if (nowViewCount >= 4) {
            viewGroup = rl_all5;
        }
        return viewGroup;
    }

    /**
     * Makes all five plates visible and restores their starting images. Rotations are left alone,
     * since dowmGun sets each plate's rotation before swinging it in and the callers reset
     * iv_gun20 themselves.
     */
    void clearGuns(int yuanji) {
        iv_gun20.setVisibility(View.VISIBLE);
        iv_gun21.setVisibility(View.VISIBLE);
        iv_gun22.setVisibility(View.VISIBLE);
        iv_gun23.setVisibility(View.VISIBLE);
        iv_gun24.setVisibility(View.VISIBLE);
        iv_gun21.setImageResource(R.mipmap.turn21);
        iv_gun22.setImageResource(R.mipmap.turn22);
        iv_gun23.setImageResource(R.mipmap.turn23);
        iv_gun24.setImageResource(R.mipmap.turn24);
    }

    /**
     * Removes the previous round's holes and shots and starts the plate sequence again.
     */
    private void clearShots() {
        removeAllGunView();
        firstShootTime = 0;
        nowViewCount = 0;
    }

    /**
     * Takes the holes off the plates and clears the hole and ring lists.
     */
    void removeAllGunView() {
        for (ImageView hole : mImageList) {
            ((ViewGroup) hole.getParent()).removeView(hole);
        }
        mImageList.clear();
        mRingNumList.clear();
        mRingNumAdapter.notifyDataSetChanged();
    }


    /**
     * Changes the target size and starts a fresh sheet. rl, fragmentLayout and ivGun get the new
     * size, the hole units are measured again after layout, and holes, ring entries, mRingSum and
     * the badge flag are cleared. sumPoint, nowViewCount and the timer carry on, so the round
     * continues.
     */
    private void loadTargetSize() {
        if (targetSize == 3) {
            targetSize = 1;
        } else {
            targetSize++;
        }
        // With rl at 900 px, step 1 gives 450 px and step 2 gives 675 px; step 3 keeps factor 1
        // and restores 900 px.
        float i = 1;
        switch (targetSize) {
            case 1:
                i = (float) 0.5;
                break;
            case 2:
                i = (float) 0.75;
                break;
            case 3:
                break;
        }
        int width = (int) (mWidth3 * i);
        int height = (int) (mHeight3 * i);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        fragmentLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ivGun.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ((RelativeLayout.LayoutParams) rl.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);

        // Until this listener runs, the old units stay in effect, so a shot that arrives in
        // between is placed using the previous size.
        vto = fragmentLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + mWidth + "，高: " + mHeight);
            }
        });
        hasVISIBLEShootGunGod = false;
        // tvRingTime shows the target-change note until a later shot writes the time again.
        tvRingTime.setText("更换靶纸中。。");
        fragmentLayout.removeAllViews();
        removeAllGunView();
        mRingSum = 0;
        tvRingSum.setText(sumPoint + "");
        addAllBullet();
        mRingNumAdapter.notifyDataSetChanged();
        mRingNumAdapterBullet.notifyDataSetChanged();
    }

    /**
     * mRingNumAdapter is given mRingNumList itself; the code changes that list in place and then
     * calls notifyDataSetChanged.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item + " 环");
                // Position 0 holds the newest shot, so the newest entry is numbered 1.
                helper.setText(R.id.tv_count, (helper.getAdapterPosition() + 1) + "");
                TextView view = helper.getView(R.id.tv_num);
                int adapterPosition = helper.getAdapterPosition();
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }

    private void initAdapterBullet() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // An item of 0 shows the filled box image; any other value shows the empty one.
                ImageView view = helper.getView(R.id.iv_count);
                if (item == 0) {
                    view.setBackgroundResource(R.mipmap.bullet_box_true);
                } else {
                    view.setBackgroundResource(R.mipmap.bullet_box_false);
                }

            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleLeftBottom.setLayoutManager(linearLayoutManager);
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
    }

    private void addAllBullet() {
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    /**
     * Removes the listener that initView set on MainActivity and cancels the timer so its onTick
     * and onFinish stop.
     */
    @Override
    protected void onDestroy() {
        MainActivity.removeNotify(notifyListener);
        countDownTimer.cancel();
        super.onDestroy();
    }
}
