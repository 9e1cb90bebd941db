/*
 * Runs one player's five-shot round in a multi-player PK match. It sizes a square target and
 * registers a Bluetooth notify listener with MainActivity. Each shot packet becomes a score entry,
 * a used-bullet marker and a hole image placed on the target. A round ends on the fifth shot, when
 * the 61-second countdown finishes, or when the exit dialog is confirmed from the finish button or
 * by a control packet; each of these paths shows the settlement dialog and saves a RingHistoryBean
 * with a snapshot of the target. Two seconds after the settlement dialog opens, gotoNext starts
 * either PlayerComeOnActivity for the next player or, after the last player,
 * SinglePkFinishAllActivity, passing the shared PK id along.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.rx.hanvon.shootinggamesproject.dialog.PlayerPlayingExitDialog;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

public class SinglePkTargetActivity extends BaseLocalActivity {
    /**
     * Intent extra key carrying the database id of the PK record that all players' rounds of one
     * match are saved under.
     */
    public static final String PK_ID = "PK_ID";
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.fragment)
    FrameLayout fragmentLayout;
    private ImageView imageView;
    /**
     * One twentieth of the hole container's width in pixels (mHeightUnit is the same for height);
     * the layout listener sets both once, and shot coordinates are multiplied by them to get
     * margins.
     */
    private double mWidthUnit;
    private double mHeightUnit;
    @BindView(R.id.tv_ring_sum)
    TextView tvRingSum;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.iv_shoot_hit_eye)
    ImageView ivShootHitEye;
    @BindView(R.id.iv_shoot_gungod)
    ImageView ivShootGunGod;
    @BindView(R.id.tv_beforeXY)
    TextView tvBeforeXy;
    @BindView(R.id.tv_widthHeight)
    TextView tvWidthHeight;
    @BindView(R.id.tv_leftTop)
    TextView tvLeftTop;
    @BindView(R.id.tv_now_xy)
    TextView tvNowXy;
    @BindView(R.id.recycle_left_bottom)
    RecyclerView recycleLeftBottom;
    @BindView(R.id.tv_name)
    TextView tvPlayerName;
    @BindView(R.id.tv_finish)
    ImageView tvFinish;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    @BindView(R.id.tv_ring_time)
    TextView tvRingTime;
    /**
     * Reused for each new hole; it always holds the params of the most recently added hole image.
     */
    private FrameLayout.LayoutParams layoutParams;
    private int mWidth, mHeight;
    /**
     * Hole images on the target, oldest first; cleared together with the container when a sixth
     * shot starts a new round.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Score text per shot, newest at index 0, such as "10.3环" or "脱靶"; the score adapter is given
     * this same list, so changing it and notifying the adapter updates the screen.
     */
    private List<String> mRingNumList = new ArrayList<>();
    private String mRingNum = "";
    /**
     * Half the hole size in pixels, subtracted from both margins so the hole is centered on the
     * shot point.
     */
    private int mImageHalf = 0;
    private double mRingSum = 0;
    private PlayerPlayingExitDialog playerPlayingExitDialog = null;
    /**
     * Number of players in the match and the 1-based index of the current one; both are read from
     * the intent in initView, with these values as defaults.
     */
    private int countAll = 2;
    private int countNow = 1;
    /**
     * Set the first time the three-shots-above-10 banner shows; nothing in this screen clears it,
     * so the banner appears at most once per screen.
     */
    private boolean hasVISIBLEShootGunGod;
    /**
     * Runs the delayed banner hides and the delayed gotoNext; onDestroy clears its queue.
     */
    private Handler myHanlder = new Handler();
    private int screenWidth;
    private int screenHeight;
    /**
     * Numeral of the current player, appended to "选手" for the dialog title and the saved history
     * name.
     */
    private String countNowHan = "一";
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private UserInfoBean userInfoBean;
    /**
     * Five flags behind the bullet row: 1 marks an unused bullet and 0 a used one. Each shot swaps
     * one flag, so the list stays at five entries.
     */
    public List<Integer> mRingNumListBullet = new ArrayList<>();
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    private long pkId;
    /**
     * Arrival time of the last accepted notification; together with s, the hex text of that
     * packet, it is used to drop repeats.
     */
    private long sTime = 0;
    String s = "";
    /**
     * Seconds between the first and the latest shot of the round; it keeps its previous value
     * while only one shot is recorded.
     */
    private float ftime;
    /**
     * Wall-clock time of the round's first shot; the timer starts here, not when the screen opens.
     */
    private long firstShootTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_pknew;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userInfoBean = PrefsHelper.getUserInfo();
        // The player count and index come from the previous screen; with no extras this is player
        // 1 of 2.
        countAll = getIntent().getIntExtra("COUNT", 2);
        countNow = getIntent().getIntExtra("COUNT_NOW", 1);
        WindowManager wm = this.getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // The three checks run in order, and each later match replaces the square size. A tablet
        // gets screen height minus 88dp. Otherwise, a width under 2200px gets height minus 58dp.
        // Only a width of at least 2200px with a height under 1080px keeps height minus 38dp. For
        // example, a 2000 by 1000 screen ends with 1000px minus 58dp.
        if (screenHeight < 1080 || screenWidth < 2200) {
            int width = (screenHeight - UIUtils.dip2px(38));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(params);
        }
        if (screenWidth < 2200) {
            int width = (screenHeight - UIUtils.dip2px(58));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(params);
        }
        if (UIUtils.isPad(SinglePkTargetActivity.this)) {
            int width = (screenHeight - UIUtils.dip2px(88));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(params);
        }
        // The first player creates and saves the PK record, and its generated id is passed on to
        // every later player. Later players read it back from the intent, getting 0 when the extra
        // is missing.
        if (countNow == 1) {
            PKSingleBean pkSingleBean = new PKSingleBean();
            pkSingleBean.setCreateTime(System.currentTimeMillis());
            pkSingleBean.setCount(countAll);
            pkSingleBean.setUserId(userInfoBean.getId());
            pkSingleBean.save();
            pkId = pkSingleBean.getId();
        } else {
            pkId = getIntent().getLongExtra(PK_ID, 0);
        }

        tvPlayerName.setBackgroundResource(R.mipmap.select_a);
        // Players 2 to 5 get their own badge and numeral; any other index keeps player one's badge
        // and "一".
        switch (countNow) {
            case 1:
                break;
            case 2:
                countNowHan = "二";
                tvPlayerName.setBackgroundResource(R.mipmap.select_b);
                break;
            case 3:
                tvPlayerName.setBackgroundResource(R.mipmap.select_c);
                countNowHan = "三";
                break;
            case 4:
                tvPlayerName.setBackgroundResource(R.mipmap.select_d);
                countNowHan = "四";
                break;
            case 5:
                tvPlayerName.setBackgroundResource(R.mipmap.select_e);
                countNowHan = "五";
                break;
        }
        // addAllBullet must run before initAdapterBullet so the bullet adapter starts with five
        // unused slots.
        initAdapter();
        addAllBullet();
        initAdapterBullet();
        // The finish button opens the same exit dialog as the control packet. Confirming cancels
        // the countdown, shows the settlement and saves the round; the other button only closes
        // the dialog and clears the field, so a later control packet can open it again.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerPlayingExitDialog = new PlayerPlayingExitDialog(SinglePkTargetActivity.this);
                playerPlayingExitDialog.setsCancel("XX环", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playerPlayingExitDialog.dismiss();
                        playerPlayingExitDialog = null;
                    }
                }).setsConfirm("确定", new PlayerPlayingExitDialog.ConfirmListener() {
                    @Override
                    public void onClick(View view, String txt) {
                        playerPlayingExitDialog.dismiss();
                        playerPlayingExitDialog = null;
                        countDownTimer.cancel();
                        showPkFinishSettlementDialog();
                        addRingHistoryBean();
                    }
                }).show();
            }
        });

        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the layout listener to avoid multiple callbacks
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The size is read after the first layout pass, because before that the container
                // reports 0 by 0. Dividing each side into 20 units puts the target center at 10
                // units on both axes.
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                // width_unit要设为double类型，否则float参与运算后不精确，导致靶心较偏
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });


        // The listener is kept in notifyListener so that onDestroy removes the same instance from
        // MainActivity.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                // A packet whose hex text equals the previous one and arrives within 500 ms of it
                // is dropped as a repeat; an identical packet after that gap is handled again.
                if (MyByteUtils.byteArrayToHexString(characteristic.getValue()).equals(s)) {
                    if (System.currentTimeMillis() - sTime < 500) {
                        return;
                    }
                }
                sTime = System.currentTimeMillis();
                s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                // Hex characters 6 to 8 equal to "02" mark a shot packet; any other packet only
                // reaches the control checks further down.
                if (s.substring(6, 8).equals("02")) {
                    // A shot arriving while five are still listed starts a fresh round: holes,
                    // scores, bullet flags and the sum are reset first, so this shot counts as
                    // shot one. The null check stops the callback once the views are unbound.
                    if (mRingNumList.size() == 5) {
                        if (tvRingSum == null) {
                            return;
                        }
                        if (fragmentLayout != null) {
                            fragmentLayout.removeAllViews();
                        }
                        mImageList.clear();
                        mRingNumList.clear();
                        mRingNumListBullet.clear();
                        addAllBullet();
                        mRingSum = 0;
                        tvRingSum.setText("0.0");
                    }
                    // Ring, x and y each take eight hex characters. shortValue keeps only the low
                    // 16 bits as a signed number. So "0000283C" gives 10300, a ring of 10.3, and
                    // "0000FC18" gives -1000, an x of -1.0 that becomes -2.0 target units.
                    BigInteger ring = new BigInteger(s.substring(12, 20), 16);
                    BigInteger x1 = new BigInteger(s.substring(20, 28), 16);
                    BigInteger y1 = new BigInteger(s.substring(28, 36), 16);
                    // 环数与坐标按short读取后除以1000，坐标偏移再乘以2
                    double ring2 = ring.shortValue() / 1000.0;
                    double x = x1.shortValue() / 1000.0 * 2;
                    double y = y1.shortValue() / 1000.0 * 2;

                    // Unscaled values, used only for the debug text views and log lines.
                    double o_x = x1.shortValue() / 1000.0;
                    double o_y = y1.shortValue() / 1000.0;
                    // The Bluetooth callback can still run after the views are unbound, so
                    // processing stops here in that case.
                    if (tvBeforeXy == null) {
                        return;
                    }
                    tvBeforeXy.setText("原始x: " + String.valueOf(o_x) + "，原始y: " + String.valueOf(o_y));
                    tvNowXy.setText("现在x: " + String.valueOf(x) + "，现在y: " + String.valueOf(y));
                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring2);
                    Log.i("蓝牙", "SingleTargetActivity-原始x和y的数据: x====" + o_x + ", y=====" + o_y + ", ring======" + ring2);
                    // Below 1.0 the shot is listed as 脱靶, adds nothing to the sum and leaves no
                    // hole.
                    if (ring2 >= 1) {
                        // With US symbols the separator is always a dot, so the text parses back
                        // with Double.parseDouble. Truncation turns 10.37 into "10.3" and 9.99
                        // into "9.9".
                        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        df.setRoundingMode(RoundingMode.DOWN);//RoundingMode.DOWN就是不会进行四舍五入操作
                        mRingNum = df.format(ring2) + "环";

                        LogUtil.i("testBug", Double.parseDouble(df.format(ring2)));
                        LogUtil.i("testBug", mRingNum);
                        LogUtil.i("testBug", mRingSum);
                        // The sum adds the truncated values, so it matches the listed scores. For
                        // example, 10.3 plus 9.9 is 20.200000000000003 in double arithmetic, and
                        // the float-to-BigDecimal half-up rounding shows it as 20.2.
                        mRingSum = mRingSum + Double.parseDouble(df.format(ring2));
                        LogUtil.i("testBug", "" + mRingSum);
                        Float a = Float.parseFloat("" + mRingSum);
                        String c = "" + new BigDecimal(a).setScale(1, BigDecimal.ROUND_HALF_UP);
                        tvRingSum.setText("" + c);
                    } else {
                        mRingNum = "脱靶";
                    }
                    // The newest score goes to the front. Then the flag at index size-1 (remove
                    // takes the int as an index) is replaced by 0, so after the second shot the
                    // flags read 0,0,1,1,1.
                    mRingNumList.add(0, mRingNum);
                    mRingNumListBullet.remove(mRingNumList.size() - 1);
                    mRingNumListBullet.add(mRingNumList.size() - 1, 0);

                    // Each later shot updates the elapsed time: for example, 12,340 ms after the
                    // first shot shows "用时12.3秒".
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", "" + firstShootTime);
                    }else {
                        ftime = (float) (System.currentTimeMillis() - firstShootTime) / 1000;
                        LogUtil.i("SingleTargetActivity", "" + System.currentTimeMillis());
                        LogUtil.i("SingleTargetActivity", "" + (System.currentTimeMillis() - firstShootTime));
                        LogUtil.i("SingleTargetActivity", "" + ftime);
                        tvRingTime.setText("用时" + String.format("%.1f", ftime) + "秒");
                    }

                    // New scores are inserted at index 0, so the last three indices hold the three
                    // earliest shots of the round. The banner shows for one second when each of
                    // them is a scored ring above 10.
                    if (mRingNumList.size() >= 3) {
                        String s3 = mRingNumList.get(mRingNumList.size() - 1);
                        if (!s3.equals("脱靶") && Float.valueOf(s3.replace("环", "")) > 10) {
                            String s2 = mRingNumList.get(mRingNumList.size() - 2);
                            if (!s2.equals("脱靶") && Float.valueOf(s2.replace("环", "")) > 10) {
                                String s1 = mRingNumList.get(mRingNumList.size() - 3);
                                if (!s1.equals("脱靶") && Float.valueOf(s1.replace("环", "")) > 10) {
                                    if (!hasVISIBLEShootGunGod) {
                                        ivShootGunGod.setVisibility(View.VISIBLE);
                                        hasVISIBLEShootGunGod = true;
                                        myHanlder.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivShootGunGod.setVisibility(View.GONE);
                                            }
                                        }, 1000);
                                    }
                                }
                            }
                        }
                    }
                    // Both adapters hold these same lists, so notifying them redraws the score
                    // list and the bullet row.
                    mRingNumAdapter.notifyDataSetChanged();
                    mRingNumAdapterBullet.notifyDataSetChanged();
                    // The fifth shot closes the round the same way the countdown and the exit
                    // paths do; the settlement dialog then schedules gotoNext.
                    if (mRingNumList.size() == 5) {
                        countDownTimer.cancel();
                        addRingHistoryBean();
                        showPkFinishSettlementDialog();
                    }
                    // Only scored shots leave a hole. Before the new one is added, every earlier
                    // hole switches to the older-hole image, except holes whose tag contains
                    // "10.9", which keep their image.
                    if (ring2 >= 1) {
                        if (mImageList.size() > 0) {
                            for (int i = 0; i < mImageList.size(); i++) {
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.mipmap.bullet_brfore);
                                }
                            }
                        }
                        imageView = new ImageView(mContext);
                        // The score text is stored as the tag so that later shots can recognise
                        // this hole when dimming older ones.
                        imageView.setTag(mRingNum);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        // A ring of 10.9 or more uses the center hole image and shows the hit-eye
                        // banner for one second.
                        if (ring2 >= 10.9) {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                            ivShootHitEye.setVisibility(View.VISIBLE);
                            myHanlder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivShootHitEye.setVisibility(View.GONE);
                                }
                            }, 1000);
                        } else {
                            imageView.setImageResource(R.mipmap.bullet_now);
                        }
                        // 靠左上角的图片距离左边的距离等于                    左右偏移
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

                        // The hole is 10dp square and mImageHalf is 5dp, so subtracting it from
                        // each margin centers the hole on the shot point.
                        layoutParams.width = DensityUtil.dp2px(mContext, 10f);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10f);

                        mImageHalf = DensityUtil.dp2px(mContext, 5f);
                        // Every branch works out to leftMargin = (10 + x) units and topMargin =
                        // (10 - y) units, minus the half size, with y pointing up. For an 800px
                        // square container (40px units), x = -2.0 and y = 1.5 give 320 and 340
                        // before the half size is taken off. The nine branches cover every sign
                        // combination of x and y.
                        if (x > 0 && y > 0) {          // 右上
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) ((mHeightUnit * 10) - (y * mHeightUnit)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y < 0) {   // 右下
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y > 0) {   // 左上
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) ((mHeightUnit * 10) - (y * mHeightUnit)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y < 0) {   // 左下
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y == 0) {                                                  // 靶心
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y > 0) {                                                  // y轴正向
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) ((mHeightUnit * 10) - (y * mHeightUnit)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {                                                  // y轴负向
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {                                                   // x轴正向
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {                                                   // x轴负向
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }
                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            // The hole is added to the container and tracked, so the next shot can
                            // dim it and a new round can clear it.
                            fragmentLayout.addView(imageView, layoutParams);
                            mImageList.add(imageView);
                        }
                    }
                }
                // Control packets have "03" at hex characters 4 to 6 and are checked on every
                // accepted notification. With "01" at characters 12 to 14, the exit dialog opens
                // when none is showing and closes when one is. With "03" there, the open dialog is
                // confirmed, ending the round like the confirm button.
                if (playerPlayingExitDialog == null) {
                    if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                        playerPlayingExitDialog = new PlayerPlayingExitDialog(SinglePkTargetActivity.this);
                        playerPlayingExitDialog.setsCancel("XX环", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playerPlayingExitDialog.dismiss();
                                playerPlayingExitDialog = null;
                            }
                        }).setsConfirm("确定", new PlayerPlayingExitDialog.ConfirmListener() {
                            @Override
                            public void onClick(View view, String txt) {
                                playerPlayingExitDialog.dismiss();
                                playerPlayingExitDialog = null;
                                countDownTimer.cancel();
                                showPkFinishSettlementDialog();
                                addRingHistoryBean();
                            }
                        }).show();
                    }
                } else if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                    playerPlayingExitDialog.dismiss();
                    playerPlayingExitDialog = null;
                } else if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("03")) {
                    playerPlayingExitDialog.dismiss();
                    playerPlayingExitDialog = null;
                    countDownTimer.cancel();
                    showPkFinishSettlementDialog();
                    addRingHistoryBean();
                }
            }
        });
        // The timer object is created with the activity, before initView runs; it starts counting
        // only here, once the screen is set up.
        countDownTimer.start();
    }

    /**
     * Saves the finished round. It draws the target container into a bitmap the size of the hole
     * container measured by the layout listener, so the first layout pass must have run. The
     * bitmap is stored as PNG bytes in hex form, with the sum text, score list, raw sum, PK id,
     * time used, player name and user id. The rl check stops it once views are unbound.
     */
    private void addRingHistoryBean() {
        if (rl == null) {
            return;
        }
        rl.setDrawingCacheEnabled(false);
        rl.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rl.draw(canvas);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        RingHistoryBean ringBean = new RingHistoryBean();
        ringBean.setType(1);
        ringBean.setHex(MyByteUtils.byteArrayToHexString(baos.toByteArray()));
        ringBean.setRing(tvRingSum.getText().toString());
        ringBean.setTime(System.currentTimeMillis());
        ringBean.setList(mRingNumList);
        ringBean.setSumRing(mRingSum);
        ringBean.setPkId(pkId);
        ringBean.setUserTimes(ftime);
        ringBean.setName("选手" + countNowHan);
        ringBean.setUserId(userInfoBean.getId());
        ringBean.save();
    }

    /**
     * Adds five unused-bullet flags; it is called on an empty list at start and after each reset,
     * so the row always has five entries.
     */
    private void addAllBullet() {
        mRingNumListBullet.add(0, 1);
        mRingNumListBullet.add(1, 1);
        mRingNumListBullet.add(2, 1);
        mRingNumListBullet.add(3, 1);
        mRingNumListBullet.add(4, 1);
    }

    /**
     * Binds the score list vertically. Row numbers are adapter position plus one, and the newest
     * score sits at position 0, so row 1 always shows the latest shot.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView tvNum = (TextView) helper.getView(R.id.tv_num);
                helper.setText(R.id.tv_count, "" + (helper.getAdapterPosition() + 1));
                if (helper.getAdapterPosition() == 0) {
                } else {
                }
            }

        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * Lays out the bullet row horizontally; a flag of 0 shows the used-bullet image, any other
     * value the unused one.
     */
    private void initAdapterBullet() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {

            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                final ImageView iv = helper.getView(R.id.iv_count);
                if (item == 0) {
                    iv.setBackgroundResource(R.mipmap.bullet_box_true);
                } else {
                    iv.setBackgroundResource(R.mipmap.bullet_box_false);
                }
            }

        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(SinglePkTargetActivity.this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleLeftBottom.setLayoutManager(layoutManager);
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);
    }

    // 61秒倒计时，结束后结算本轮
    private CountDownTimer countDownTimer = new CountDownTimer(61 * 1000, 1000) {
        // Ticks once a second over 61 seconds and shows whole seconds remaining, so 59,800 ms left
        // shows "59S"; the same text is kept in millisInFuture. When the time runs out, onFinish
        // ends the round like the fifth shot.
        @Override
        public void onTick(long billisFinished) {
            String content = String.valueOf((int) (billisFinished / 1000));
            if (tvCountDown != null) {
                millisInFuture = content;
                tvCountDown.setText(content + "S");
            }
        }

        @Override
        public void onFinish() {
            showPkFinishSettlementDialog();
            addRingHistoryBean();
        }


    };
    /**
     * Last countdown text shown; only onTick writes it.
     */
    private String millisInFuture;


    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        // Removing the listener, cancelling the timer and clearing the handler queue keep
        // Bluetooth packets, the countdown, banner hides and the delayed gotoNext from acting on
        // this screen after it is destroyed.
        super.onDestroy();
        MainActivity.removeNotify(notifyListener);
        countDownTimer.cancel();
        myHanlder.removeCallbacksAndMessages(null);
    }

    //监听返回键
    @Override
    public void onBackPressed() {
    }


    /**
     * The sum and time are copied from their text views at call time, so they show the values last
     * displayed. The left button does nothing, and gotoNext runs two seconds later however the
     * dialog was closed.
     */
    private void showPkFinishSettlementDialog() {
        pkFinishSettlementDialog = new PkFinishSettlementDialog(SinglePkTargetActivity.this);
        pkFinishSettlementDialog.setsCancel(tvRingSum.getText().toString(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setsConfirm(tvRingTime.getText().toString(), new PkFinishSettlementDialog.ConfirmListener() {
            @Override
            public void onClick(View view, String txt) {
                pkFinishSettlementDialog.dismiss();
            }
        }).setName("选手" + countNowHan).show();
        myHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNext();
            }
        }, 2 * 1000);
    }

    /**
     * Closes any dialog still showing before the activity finishes. The last player goes to
     * SinglePkFinishAllActivity with the PK id; any other player goes to PlayerComeOnActivity with
     * the same count and id and the index advanced by one. This screen finishes in both cases.
     */
    private void gotoNext() {
        if (pkFinishSettlementDialog != null && pkFinishSettlementDialog.isShowing()) {
            pkFinishSettlementDialog.dismiss();
        }
        if (playerPlayingExitDialog != null && playerPlayingExitDialog.isShowing()) {
            playerPlayingExitDialog.dismiss();
            playerPlayingExitDialog = null;
        }
        if (countAll == countNow) {
            Intent intent = new Intent(this, SinglePkFinishAllActivity.class);
            intent.putExtra(PK_ID, pkId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PlayerComeOnActivity.class);
            intent.putExtra("COUNT", countAll);
            intent.putExtra("COUNT_NOW", countNow + 1);
            intent.putExtra(PK_ID, pkId);
            startActivity(intent);
        }
        finish();
    }
}
