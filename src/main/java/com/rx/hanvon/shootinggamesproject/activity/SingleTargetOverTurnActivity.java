/*
 * Runs a 20-second flip-plate shooting round driven by Bluetooth notifications, either for one
 * shooter or for one player's turn in a PK match. The listener that initView registers with
 * MainActivity parses each hex reading. Control codes close the screen, cycle the target size or
 * restart a finished round. Shot readings, while canShoot is set, add 5 points per hit, list the
 * ring, time the series and pin a hole image on the standing plate before dowmGun lowers that
 * plate and upRandomGun raises another. The five plates rl_all1 to rl_all5 share one state
 * (rotationX 75 is down, 0 is up), which clearGuns, getUpGun and dowmGun read or write. When
 * countDownTimer finishes it blocks shots and either shows the end overlay or, in PK mode, saves a
 * RingHistoryBean and hands over to the next screen.
 */
package com.rx.hanvon.shootinggamesproject.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 翻转靶数字测试
 */
public class SingleTargetOverTurnActivity extends BaseLocalActivity {
    /**
     * Running sum of the hits' rings, each cut to one decimal (a ring of 9.87 adds 9.8). Only
     * loadTargetSize resets it, and tvRingSum shows sumPoint rather than this value.
     */
    private double mRingSum = 0f;
    /**
     * Seconds from the first shot in mRingNumList to the latest one; it is shown in tvRingTime.
     */
    private float mUseTimes = 0f;
    /**
     * Round type from the intent. Type 5 adds this round to an existing RingHistoryBean and ends
     * at SingleTargetOverTurn22Activity; gotoNext passes 3 to the next player.
     */
    private int type;
    /**
     * Number of players in a PK match and the 1-based current player. countNow also picks the
     * player letter, so 1 gives 'A' and 2 gives 'B'.
     */
    private int countAll = 2;
    private int countNow = 1;
    /**
     * Number (2 to 5) of the plate dowmGun last lowered, which upRandomGun then avoids raising. It
     * keeps its previous value when dowmGun falls back to rl_all1.
     */
    private int downNow = 1;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    /**
     * Ring strings, newest first, with "脱靶" for a miss. This one list backs mRingNumAdapter, the
     * time check and the saved history row.
     */
    private List<String> mRingNumList = new ArrayList<>();
    /**
     * Measured size of the whole target area rl, set once on first layout; loadTargetSize scales
     * it by the zoom.
     */
    private int mHeight3;
    private int mWidth3;
    private int screenHeight, screenWidth;

    /**
     * Displayed score: 5 per hit, whatever the ring. The restart paths zero it; loadTargetSize
     * does not.
     */
    private int sumPoint;
    /**
     * Id of the PKSingleBean this round belongs to. It is passed on to later screens and stored on
     * new RingHistoryBean rows.
     */
    private long pkId;
    /**
     * Time of the shot that made mRingNumList one entry long. Clearing the list therefore restarts
     * the timing with the next shot.
     */
    private long firstShootTime = 0;
    private int singleOrPk; //2表示双人pk
    private int mWidth;
    private int mHeight;
    private RingHistoryBean bean;
    private UserInfoBean userInfoBean;
    private double zoomNow = 1.0;
    /**
     * Last accepted hex reading and when it came. The listener drops an identical reading that
     * arrives within 500 ms of it.
     */
    String s = "";
    long sTime = 0;
    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_all1)
    RelativeLayout rl_all1;
    @BindView(R.id.rl_all2)
    RelativeLayout rl_all2;
    @BindView(R.id.rl_all3)
    RelativeLayout rl_all3;
    @BindView(R.id.rl_all4)
    RelativeLayout rl_all4;
    @BindView(R.id.rl_all5)
    RelativeLayout rl_all5;
    @BindView(R.id.ll_ring_history)
    LinearLayout llRingHistory;
    /**
     * Posts the 2-second hides of the badges and the delayed gotoNext after the settlement dialog.
     */
    private Handler myHanlder = new Handler();
    private ImageView imageView;
    /**
     * One twentieth of the hole grid's width and height in px. Readings are in these units, so ±10
     * units from the centre span the grid.
     */
    private double mWidthUnit, mHeightUnit;
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.fragment_layout2)
    FrameLayout fragmentLayout2;
    @BindView(R.id.fragment_layout3)
    FrameLayout fragmentLayout3;
    @BindView(R.id.fragment_layout4)
    FrameLayout fragmentLayout4;
    @BindView(R.id.fragment_layout5)
    FrameLayout fragmentLayout5;
    @BindView(R.id.iv_shoot_ring)
    ImageView ivShootGunGod;
    @BindView(R.id.iv_shoot_ring2)
    ImageView ivShootGunGod2;

    @BindView(R.id.iv_shoot_hit_eye)
    ImageView ivShootHitEye;
    @BindView(R.id.iv_shoot_hit_eye2)
    ImageView ivShootHitEye2;

    /**
     * Keeps the three-shot badge to one showing. Only loadTargetSize clears it.
     */
    private boolean hasVISIBLEShootGunGod;
    @BindView(R.id.tv_change_size)
    TextView tvChangeSize;
    @BindView(R.id.tv_ring_sum)
    TextView tvRingSum;
    @BindView(R.id.tv_ring_time)
    TextView tvRingTime;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.iv_gun)
    ImageView ivGun;
    @BindView(R.id.iv_gun2)
    ImageView ivGun2;
    @BindView(R.id.iv_gun3)
    ImageView ivGun3;
    @BindView(R.id.iv_gun4)
    ImageView ivGun4;
    @BindView(R.id.iv_gun5)
    ImageView ivGun5;

    @BindView(R.id.tv_beforeXy)
    TextView tvBeforeXy;
    @BindView(R.id.tv_nowXy)
    TextView tvNowXy;
    private ViewTreeObserver vto;
    /**
     * Target size step: 3 is full size and 1 and 2 are smaller. loadTargetSize cycles it 3, 1, 2,
     * 3.
     */
    int targetSize = 3;
    /**
     * Vertical offset in dp added to every hole's top margin. Nothing here changes either field,
     * so the offset is 0.
     */
    int toRightDp = 0;
    float toRightDp2 = 0;
    @BindView(R.id.rl_end)
    RelativeLayout rl_end;
    @BindView(R.id.tv_end_count)
    TextView tv_end_count;
    @BindView(R.id.tv_end_score)
    TextView tv_end_score;
    @BindView(R.id.tv_width_height)
    TextView tvWidthHeight;
    @BindView(R.id.recycle_left_bottom)
    RecyclerView recycleLeftBottom;
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    private PlayerPlayingExitDialog playerPlayingExitDialog;


    /**
     * Cleared when the timer finishes, which stops shot readings from scoring. The two restart
     * paths set it again.
     */
    private boolean canShoot = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_overturn;
    }

    /**
     * Intent key for pkId, read here and passed to the next screens.
     */
    public static final String PK_ID = "PK_ID";

    @Override
    public void initView(Bundle savedInstanceState) {
        // 1 (the default) is a single shooter; 2 is PK, where the player count and current player
        // come from the intent.
        singleOrPk = getIntent().getIntExtra("singleOrPk", 1);
        if (singleOrPk == 2) {
            //双人pk
            countAll = getIntent().getIntExtra("COUNT", 2);
            countNow = getIntent().getIntExtra("COUNT_NOW", 1);
        }

        // Defaults to 1 when the extra is missing, which runs neither type-5 branch.
        type = getIntent().getIntExtra("type", 1);

        //显示屏可用宽度
        final WindowManager manager = getWindow().getWindowManager();
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();
        LogUtil.i("screen", "screenWidth:" + screenWidth + ";screenHeight" + screenHeight);

        // Makes the target area a square whose side is the screen height minus a margin. The
        // checks run in order and a later match overrides an earlier one, so a tablet always gets
        // the largest margin (88 dp) and a narrow phone 58 dp. Only a short but wide screen keeps
        // 38 dp.
        if (screenHeight < 1080 || screenWidth < 2200) {
            int width = screenHeight - UIUtils.dip2px(57 - 19);

            RelativeLayout.LayoutParams paren1ParamsLeft = new RelativeLayout.LayoutParams(width, width);
            paren1ParamsLeft.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(paren1ParamsLeft);

        }
        if (screenWidth < 2200) {
            int width = screenHeight - UIUtils.dip2px(77 - 19);

            RelativeLayout.LayoutParams paren1ParamsLeft = new RelativeLayout.LayoutParams(width, width);
            paren1ParamsLeft.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(paren1ParamsLeft);

        }
        if (UIUtils.isPad(this)) {
            int width = screenHeight - UIUtils.dip2px(107 - 19);

            RelativeLayout.LayoutParams paren1ParamsLeft = new RelativeLayout.LayoutParams(width, width);
            paren1ParamsLeft.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(paren1ParamsLeft);

        }

        userInfoBean = PrefsHelper.getUserInfo();
        // Only the first player of a PK round that is not type 5 creates a new PKSingleBean, which
        // the PK history lists; a single player's round has none. Later players and type 5 reuse
        // PK_ID from the intent, which becomes 0 when the extra is missing.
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
        // In PK mode leaving asks for confirmation first. A single shooter's screen closes at
        // once.
        ivFinish.setOnClickListener(v -> {
            if (singleOrPk == 2) {
                playerExitDialog = new PlayerExitDialog(SingleTargetOverTurnActivity.this);
                playerExitDialog.setsCancel("取消", v1 -> playerExitDialog.dismiss())
                        .setsConfirm("确定", (v2, data) -> {
                            finish();
                        })
                        .show();
            } else {
                finish();
            }
        });

        llRingHistory.setOnClickListener(v -> {
            startActivity(RingHistoryActivity.class);
        });
        // The listener removes itself on its first call, so the sizes are set once. Here the hole
        // grid uses a fixed 123 dp rather than the measured frame, split into 20 units per axis;
        // the measured target area rl, plates and all, is the full size loadTargetSize scales.
        vto = fragmentLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight3 = rl.getHeight();
                mWidth3 = rl.getWidth();
                mHeight = UIUtils.dip2px(123f);
                mWidth = UIUtils.dip2px(123f);
                mWidthUnit = mWidth / 20D;
                mHeightUnit = mHeight / 20D;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));

            }
        });

        // Readings are handled as uppercase-or-lowercase hex text from MyByteUtils and are
        // compared as two-character fields cut by substring. Control messages have "03" at chars
        // 4–5 and their command at chars 12–13; shot messages have "02" at chars 6–7.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {

            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                //500毫秒内重复的数据忽略
                if (MyByteUtils.byteArrayToHexString(characteristic.getValue()).equals(s) && System.currentTimeMillis() - sTime < 500) {
                    return;
                }
                s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                sTime = System.currentTimeMillis();
                LogUtil.i("蓝牙", s);
                if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                    finish();
                }

                if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("02")) {
                    loadTargetSize();
                }
                LogUtil.i("蓝牙", s.substring(6, 8) + ";" + s.substring(12, 14).equals("03"));

                // Remote restart. It acts only after the timer has ended the round and does the
                // same reset as tapping tv_end_count.
                if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("03")) {
                    if (!canShoot) {
                        removeAllGunView();
                        tvRingSum.setText("0");
                        clearGuns(0);
                        if (rl_all1.getRotationX() == 75) {
                            rl_all1.setRotationX(0f);
                        }

                        sumPoint = 0;
                        rl_end.setVisibility(View.GONE);
                        countDownTimer.start();
                        canShoot = true;
                    }
                }


                // A shot carries three 32-bit hex fields (ring, x, y) at chars 12–19, 20–27 and
                // 28–35. A reading that arrives after the round ended is ignored.
                if (s.substring(6, 8).equals("02") && canShoot) {
                    BigInteger bigIntegerA = new BigInteger(s.substring(12, 20), 16);
                    BigInteger bigIntegerX = new BigInteger(s.substring(20, 28), 16);
                    BigInteger bigIntegerY = new BigInteger(s.substring(28, 36), 16);

                    // shortValue keeps the low 16 bits as a signed value, so 9876 gives ring
                    // 9.876. x is doubled, and y is negated and doubled, turning a raw y of 1500
                    // into -3.0 on the screen grid, where down is positive.
                    double a = bigIntegerA.shortValue() / 1000D;
                    double x = (bigIntegerX.shortValue() / 1000D) * 2;
                    double y = (-bigIntegerY.shortValue() / 1000D) * 2;

                    double x2 = (bigIntegerX.shortValue() / 1000D);
                    double y2 = (bigIntegerY.shortValue() / 1000D);
                    // Stops here if the bound views are already gone, since the screen is being
                    // torn down.
                    if (tvBeforeXy == null) {
                        return;
                    }
                    tvBeforeXy.setText("原始x: " + String.valueOf(x2) + "，原始y: " + String.valueOf(y2));
                    tvNowXy.setText("现在x: " + String.valueOf(x) + "，现在y: " + String.valueOf(y));


                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + a);
                    // Any ring of 1.0 or more is a hit worth 5 points; anything lower is listed as
                    // a miss and draws no hole.
                    if (a >= 1D) {
                        sumPoint = sumPoint + 5;
                        // The ring is cut, not rounded, to one decimal: 9.876 becomes "9.8". The
                        // re-parse through Float and BigDecimal with HALF_UP keeps that one
                        // decimal.
                        DecimalFormat dcmFmt = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        dcmFmt.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = dcmFmt.format(a);
                        Float f2 = Float.parseFloat(mRingNum + "");
                        BigDecimal bd = new BigDecimal(f2);
                        mRingNum = bd.setScale(1, BigDecimal.ROUND_HALF_UP) + "";
                        LogUtil.i("testBug", Double.parseDouble(dcmFmt.format(a)));
                        LogUtil.i("testBug", mRingNum);
                        //环数总和
                        LogUtil.i("testBug", mRingSum);
                        mRingSum += Double.parseDouble(dcmFmt.format(a));
                        LogUtil.i("testBug", mRingSum + "");
                        Float f3 = Float.parseFloat(mRingSum + "");
                        BigDecimal bd2 = new BigDecimal(f3);
                        tvRingSum.setText(sumPoint + "");
                    } else {
                        mRingNum = "脱靶";
                    }
                    mRingNumList.add(0, mRingNum);
                    // The first shot in the list only starts the clock. Each later shot shows the
                    // elapsed seconds, so 3450 ms reads "用时3.5秒".
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", firstShootTime + "");
                    } else {
                        mUseTimes = (System.currentTimeMillis() - firstShootTime) / 1000F;
                        LogUtil.i("SingleTargetActivity", System.currentTimeMillis() + "");
                        LogUtil.i("SingleTargetActivity", (System.currentTimeMillis() - firstShootTime) + "");
                        LogUtil.i("SingleTargetActivity", mUseTimes + "");
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                        // Shows the badge when the three newest entries are all hits above 10, for
                        // example 10.2, 10.5 and 10.1. It is hidden 2 s later.
                        if (mRingNumList.size() >= 3) {
                            String s1 = mRingNumList.get(0);
                            if (!s1.equals("脱靶") && Float.valueOf(s1.replace("环", "")) > 10) {
                                String s2 = mRingNumList.get(1);
                                if (!s2.equals("脱靶") && Float.valueOf(s2.replace("环", "")) > 10) {
                                    String s3 = mRingNumList.get(2);
                                    if (!s3.equals("脱靶") && Float.valueOf(s3.replace("环", "")) > 10 && !hasVISIBLEShootGunGod) {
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
                    // Both lists changed, because mRingNumList was updated in place.
                    mRingNumAdapter.notifyDataSetChanged();
                    mRingNumAdapterBullet.notifyDataSetChanged();

                    // Every reading scored above, 1.0 included, draws a hole and lowers a plate.
                    if (a >= 1) {
                        // Older holes go back to the plain image, except those whose own ring
                        // (the hole's tag) contains "10.9".
                        if (mImageList.size() > 0) {
                            // Resets older holes before the new one is added, so only the newest
                            // hole, plus any 10.9 holes, keeps a highlight.
                            for (int i = 0; i < mImageList.size(); i++) {
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.mipmap.bullet_now);
                                }
                            }
                        }
                        imageView = new ImageView(mContext);

                        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        // A ring of 10.9 or more gets the centre image and flashes the hit-eye
                        // views for 2 s.
                        if (a >= 10.9) {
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
                        // Each hole is 10 dp square. mImageHalf is half of that, so the margins
                        // put the hole's centre, not its corner, on the point.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        mImageHalf = DensityUtil.dp2px(mContext, 10 * 0.5f);
                        //按坐标所在方位换算弹孔在靶纸上的位置
                        if (x > 0 && y > 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;

                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y < 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                            //中心点
                        } else if (x == 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf + UIUtils
                                    .dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        }
                        // The tag keeps the hole's ring so the reset loop above can spare 10.9
                        // holes. The hole is added before dowmGun so that getUpGun and dowmGun
                        // pick the same plate.
                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            // The hole goes on the standing plate, which dowmGun then lowers; a
                            // random one is raised.
                            getUpGun().addView(imageView, layoutParams);
                            imageView.setTag(mRingNum);
                            mImageList.add(imageView);
                            dowmGun();
                        }
                    }
                }
            }
        });
        tvChangeSize.setOnClickListener(v -> {
            loadTargetSize();
        });

        // Starts the first round with only rl_all1 standing and the 20 s timer running.
        clearGuns(0);
        countDownTimer.start();
        // Local restart from the end overlay. It clears holes, the list and the score, lowers
        // plates 2–5, stands rl_all1 up and starts a fresh 20 s.
        tv_end_count.setOnClickListener((v) -> {
            removeAllGunView();

            tvRingSum.setText("0");
            clearGuns(0);
            if (rl_all1.getRotationX() == 75) {
                rl_all1.setRotationX(0f);
            }
            sumPoint = 0;
            rl_end.setVisibility(View.GONE);
            countDownTimer.start();
            canShoot = true;
        });
    }

    /**
     * 20 s round ticking once a second. tvCode shows the whole seconds left, so 12400 ms remaining
     * reads "12s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 20, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String format = String.valueOf((int) (millisUntilFinished / 1000));
            if (tvCode != null) {
                tvCode.setText(format + "s");
            }
        }

        @Override
        public void onFinish() {
            if (tvCode != null) {
                canShoot = false;
                tvCode.setText("20s");
                tv_end_score.setText(sumPoint + " Points");
                if (singleOrPk == 2) {
                    //双人pk
                    addRingHistoryBean();
                    showPkFinishSettlementDialog();
                } else {
                    rl_end.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Type 5 goes on at once to SingleTargetOverTurn22Activity with the saved bean id and the
     * count extras. Other types show this player's score and time text under their letter and call
     * gotoNext 2 s later.
     */
    private void showPkFinishSettlementDialog() {
        //显示这一轮的详情奖励

        if (type == 5) {
            Intent intent = new Intent(this, SingleTargetOverTurn22Activity.class);
            intent.putExtra("singleOrPk", 2);
            intent.putExtra("type", type);
            intent.putExtra("PK_ID", pkId);
            intent.putExtra("beanId", bean.getId());
            LogUtil.i("countAll;countNow4", countAll + ";" + countNow);
            intent.putExtra("COUNT", countAll);
            intent.putExtra("COUNT_NOW", countNow);
            startActivity(intent);
            finish();
        } else {
            pkFinishSettlementDialog = new PkFinishSettlementDialog(this);
            pkFinishSettlementDialog.setsCancel(tvRingSum.getText().toString(), v1 -> {
            }).setsConfirm(tvRingTime.getText().toString(), (v2, data) -> {
                pkFinishSettlementDialog.dismiss();
            }).setName("选手" + (char) ('A' + countNow - 1)).show();
            myHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoNext();
                }
            }, 2000);
        }
    }

    /**
     * Closes any open dialog first so that none stays attached to the finishing screen. The last
     * player (countNow equal to countAll) goes to the results; anyone else goes to the next-player
     * screen with COUNT_NOW raised by one.
     */
    private void gotoNext() {
        if (pkFinishSettlementDialog != null && pkFinishSettlementDialog.isShowing()) {
            pkFinishSettlementDialog.dismiss();
        }
        if (playerPlayingExitDialog != null && playerPlayingExitDialog.isShowing()) {
            playerPlayingExitDialog.dismiss();
        }
        if (countAll == countNow) {
            Intent intent = new Intent(SingleTargetOverTurnActivity.this, SinglePkFinishAllActivity.class);
            intent.putExtra("PK_ID", pkId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SingleTargetOverTurnActivity.this, PlayerComeOnActivity.class);
            intent.putExtra("COUNT", countAll);
            intent.putExtra("COUNT_NOW", countNow + 1);
            intent.putExtra(PK_ID, pkId);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Scores are read back from tvRingSum's text, so it must hold a number. Type 5 adds this round
     * to an existing row, and beanId must name a saved RingHistoryBean; 15 stored plus 20 shown
     * gives 35.0. Any other type saves a new row for "选手" + (char) ('A' + countNow - 1) under pkId.
     */
    private void addRingHistoryBean() {
        if (type == 5) {
            long beanId = getIntent().getLongExtra("beanId", 0);
            bean = LitePal.find(RingHistoryBean.class, beanId);
            LogUtil.i("data53", "beanId:" + bean.getId());
            LogUtil.i("data53", "pkId:" + pkId);
            LogUtil.i("allPoints3", Double.parseDouble(String.valueOf(bean.getSumRing() + Float.valueOf(tvRingSum.getText().toString()).floatValue())));
            bean.setSumRing(Double.parseDouble(String.valueOf(bean.getSumRing() + Float.valueOf(tvRingSum.getText().toString()).floatValue())));
            bean.update(beanId);
        } else {
            bean = new RingHistoryBean();
            bean.setType(1);
            bean.setRing(tvRingSum.getText().toString());
            bean.setTime(System.currentTimeMillis());
            // Stores the newest-first ring list, misses included, together with the score text.
            bean.setList(mRingNumList);
            LogUtil.i("allPoints3", Double.parseDouble(String.valueOf(bean.getSumRing() + Float.valueOf(tvRingSum.getText().toString()).floatValue())));

            bean.setSumRing(Float.valueOf(tvRingSum.getText().toString()).floatValue());
            bean.setPkId(pkId);
            bean.setName("选手" + (char) ('A' + countNow - 1));
            bean.save();
        }

    }


    /**
     * Takes each hole off whichever plate holds it, then empties both lists. The bullet adapter is
     * not refreshed here.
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
     * Lowers the highest-numbered standing plate among 2–5, or rl_all1 when none of them stands.
     * It uses the same order as getUpGun, so it lowers the plate that just took the hole, and then
     * raises another.
     */
    private void dowmGun() {
        RelativeLayout rl = rl_all1;

        if (rl_all2.getRotationX() != 75) {
            rl = rl_all2;
            downNow = 2;
        }
        if (rl_all3.getRotationX() != 75) {
            rl = rl_all3;
            downNow = 3;
        }
        if (rl_all4.getRotationX() != 75) {
            rl = rl_all4;
            downNow = 4;
        }
        if (rl_all5.getRotationX() != 75) {
            rl = rl_all5;
            downNow = 5;
        }
        ObjectAnimator.ofFloat(rl, "rotationX", 0f, 75f).setDuration(30).start();
        upRandomGun();
    }

    /**
     * Returns the highest-numbered plate among 2–5 whose rotationX is not exactly 75, or rl_all1
     * when all four are down. Exact comparison means a plate still mid-animation counts as
     * standing.
     */
    ViewGroup getUpGun() {
        RelativeLayout rl = rl_all1;

        if (rl_all2.getRotationX() != 75) {
            rl = rl_all2;
        }
        if (rl_all3.getRotationX() != 75) {
            rl = rl_all3;
        }
        if (rl_all4.getRotationX() != 75) {
            rl = rl_all4;
        }
        if (rl_all5.getRotationX() != 75) {
            rl = rl_all5;
        }
        return rl;
    }

    /**
     * Lowers plates 2–5 with no animation and leaves rl_all1 as it is. The size argument is not
     * read.
     */
    void clearGuns(int size) {
        rl_all2.setRotationX(75);
        rl_all3.setRotationX(75);
        rl_all4.setRotationX(75);
        rl_all5.setRotationX(75);
    }

    /**
     * Picks a plate number from 1 to 5. If it equals downNow it moves to the next one, with 5
     * wrapping to 2: Math.random() 0.3 gives 2, and with downNow 2 that becomes 3. Case 1, or no
     * match, raises rl_all1.
     */
    void upRandomGun() {
        int randomNum = (int) (Math.random() * 5) + 1;
        if (randomNum == downNow) {
            if (randomNum == 5) {
                randomNum = 2;
            } else {
                randomNum = randomNum + 1;
            }
        }
        RelativeLayout rl = rl_all1;
        LogUtil.i("randomNum", randomNum + "");
        switch (randomNum) {
            case 2:
                rl = rl_all2;
                break;
            case 3:
                rl = rl_all3;
                break;
            case 4:
                rl = rl_all4;
                break;
            case 5:
                rl = rl_all5;
                break;
        }
        ObjectAnimator.ofFloat(rl, "rotationX", 75f, 0f).setDuration(150).start();
    }

    /**
     * Cycles the size (3 → 1 → 2 → 3, zoom 1, 0.5 or 0.75) from the size measured in initView. It
     * resizes rl, the hole frame and the target image, then re-measures the frame on its next
     * layout, so the hole units follow the new size. The shown score is kept while the holes and
     * the list are cleared.
     */
    private void loadTargetSize() {
        if (targetSize == 3) {
            this.targetSize = 1;
        } else {
            targetSize = targetSize + 1;
        }
        float zoom = 1;
        switch (targetSize) {
            case 1:
                zoom = 0.5f;
                break;
            case 2:
                zoom = 0.75f;
                break;
        }
        int mWidth4 = (int) (mWidth3 * zoom);
        int mHeight4 = (int) (mHeight3 * zoom);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(mWidth4, mHeight4));
        fragmentLayout.setLayoutParams(new RelativeLayout.LayoutParams(mWidth4, mHeight4));
        ivGun.setLayoutParams(new RelativeLayout.LayoutParams(mWidth4, mHeight4));
        // Centres rl again, since the new LayoutParams set just above replaced the centred ones.
        RelativeLayout.LayoutParams paren1ParamsLeft = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        paren1ParamsLeft.addRule(RelativeLayout.CENTER_IN_PARENT);
        vto = fragmentLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                mWidthUnit = mWidth / 20D;
                mHeightUnit = mHeight / 20D;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });
        hasVISIBLEShootGunGod = false;
        tvRingTime.setText("更换靶纸中。。");
        //清除数据，清除子弹，重置环数和时间
        fragmentLayout.removeAllViews();
        removeAllGunView();
        mRingSum = 0d;
        tvRingSum.setText(sumPoint + "");
        addAllBullet();
        mRingNumAdapter.notifyDataSetChanged();
        mRingNumAdapterBullet.notifyDataSetChanged();
    }

    /**
     * Each row shows a ring with " 环" and its 1-based position. Position 1 is the newest shot
     * because the list is filled newest first.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item + " 环");
                helper.setText(R.id.tv_count, (helper.getAdapterPosition() + 1) + "");
                TextView tvFont = helper.getView(R.id.tv_num);
            }
        };
        //设置布局管理器
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        //给RecyclerView设置适配器
        recycle.setAdapter(mRingNumAdapter);
        //设置数据
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * Draws a full or empty bullet box depending on whether the item is 0. No data list is given
     * to it here.
     */
    private void initAdapterBullet() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                ImageView ivCount = helper.getView(R.id.iv_count);
                if (item == 0) {
                    ivCount.setBackgroundResource(R.mipmap.bullet_box_true);
                } else {
                    ivCount.setBackgroundResource(R.mipmap.bullet_box_false);
                }

            }
        };
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleLeftBottom.setLayoutManager(manager);
        //给RecyclerView设置适配器
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
    }

    /**
     * Reused for each new hole and read again after the placement branches to log the margins.
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Every hole drawn since the last clear, in shot order. removeAllGunView detaches them all.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Ring text of the latest shot, either one decimal such as "9.8" or "脱靶". It becomes the new
     * hole's tag.
     */
    private String mRingNum = "";
    private int mImageHalf = 0;
    PlayerExitDialog playerExitDialog;

    /**
     * Called on start and after each size change, but it has no body, so it adds nothing to the
     * bullet row.
     */
    private void addAllBullet() {
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so that onFinish cannot save or open screens after the activity is
        // gone. The listener is removed so that readings stop reaching these views.
        countDownTimer.cancel();
        MainActivity.removeNotify(notifyListener);
        super.onDestroy();
    }
}
