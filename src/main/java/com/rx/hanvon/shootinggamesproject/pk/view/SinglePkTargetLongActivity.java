/*
 * Runs one player's turn of a multi-player PK round on the long target: a 61-second countdown and
 * up to five shots, each read from a BLE notification that MainActivity forwards to the listener
 * registered in initView. Each shot packet is parsed into a ring score and x/y offsets, which
 * update the score list, the bullet slots, the running sum, the elapsed time and a hole image
 * placed on fragmentLayout. The turn ends on the fifth shot or when the timer finishes, and both
 * paths call addRingHistoryBean before showPkFinishSettlementDialog, which reads the bean it
 * saved. Type 5 adds to an existing history record and jumps to SingleTargetOverTurnActivity.
 * Other types save a new record with a board picture, and two seconds later gotoNext opens the
 * next player's screen or the final results.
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
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetOverTurnActivity;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.bean.PKSingleBean;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.dialog.PkFinishSettlementDialog;
import com.rx.hanvon.shootinggamesproject.dialog.PlayerExitDialog;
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

import org.litepal.LitePal;

public class SinglePkTargetLongActivity extends BaseLocalActivity{

    RecyclerView recycle;
    RecyclerView recycleLeftBottom;
    TextView tvRingTime;
    TextView tvRingSum;
    ImageView ivShootGunGod;
    ImageView ivShootHitEye;
    FrameLayout fragmentLayout;
    TextView tvLeftTop;
    TextView tvWidthHeight;
    TextView tvCountDown;
    TextView tvBeforeXy;
    TextView tvNowXy;
    ImageView tvFinish;
    TextView tvNumOne;
    TextView tvPlayerName;
    RelativeLayout rl;
    PlayerExitDialog playerExitDialog;

    private ImageView imageView;
    /**
     * Label of the latest shot, such as a truncated score plus the ring string, or "miss"; it is
     * also set as the tag of that shot's hole view.
     */
    private String mRingNum = "";
    /**
     * Half of the 10 dp hole size in pixels, subtracted from both margins so the hole's centre,
     * not its corner, lands on the hit point.
     */
    private int mImageHalf = 0;
    //靶到左边和上边的实际距离，用于和接收到的x，y坐标计算
    private int mWidth;
    private int mHeight;
    /**
     * One twentieth of the measured frame size, so the frame spans -10 to +10 units on each axis
     * with 0 at its centre.
     */
    private double mWidthUnit;
    private double mHeightUnit;


    /**
     * Hole views of the current round in shot order; cleared together with the frame's child views
     * when a new round starts.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Shot labels with the newest first, because each shot is inserted at index 0; its size is the
     * number of shots taken this round.
     */
    private List<String> mRingNumList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    /**
     * Running sum of the truncated scores; misses add nothing.
     */
    private double mRingSum = 0;
    private UserInfoBean userInfoBean;
    /**
     * Number of players in the PK session, from the COUNT extra; gotoNext compares it with
     * countNow to find the last player.
     */
    private int countAll = 2;
    /**
     * One-based index of the current player, from COUNT_NOW; it picks the name badge and decides
     * whether a new PKSingleBean is created.
     */
    private int countNow = 1;
    private FrameLayout.LayoutParams layoutParams;
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    private PlayerPlayingExitDialog playerPlayingExitDialog;
    private Handler myHanlder = new Handler();
    /**
     * Player label used in the settlement dialog and in the saved record's name; stays "A" unless
     * countNow is 2 to 5.
     */
    private String countNowHan = "A";
    /**
     * Screen mode from the "type" extra; 5 selects the update-existing-record path in
     * addRingHistoryBean and showPkFinishSettlementDialog.
     */
    private int type;
    private int screenWidth;
    private int screenHeight;

    private long pkId;
    /**
     * Five bullet slots, 1 for unused and 0 for used; the bullet adapter draws a different box for
     * each value.
     */
    public List<Integer> mRingNumListBullet = new ArrayList<>();
    private long firstShootTime;
    /**
     * Seconds from the first shot to the latest one; it keeps its earlier value (0 at start) until
     * a second shot arrives, and is saved as the user time.
     */
    private float ftime;
    /**
     * Time of the last handled packet; with s it drops a repeated identical packet that arrives
     * within 500 ms.
     */
    private long sTime = 0;
    String s = "";
    /**
     * Limits the three-shot badge to once per screen instance; the round reset in the BLE handler
     * leaves it set.
     */
    private boolean hasVISIBLEShootGunGod;
    private String millisInFuture;
    /**
     * Record written by addRingHistoryBean; showPkFinishSettlementDialog reads its id on the type
     * 5 path, so it must be saved first.
     */
    private RingHistoryBean bean;

    public static final String PK_ID = "PK_ID";


    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows as "59S".
            String text = String.valueOf(((int) (millisUntilFinished / 1000)));
            if (tvCountDown != null) {
                millisInFuture = text;
                tvCountDown.setText(text + "S");
            }
        }
        @Override
        public void onFinish() {
            // Time ran out, so the record is saved with however many shots were taken, possibly
            // none.
            addRingHistoryBean();
            showPkFinishSettlementDialog();
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        countAll = getIntent().getIntExtra("COUNT", 2);
        countNow = getIntent().getIntExtra("COUNT_NOW", 1);
        type = getIntent().getIntExtra("type", 1);
        WindowManager wm = getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // The target container rl becomes a centred square whose side is the screen height minus a
        // dp margin. Later blocks overwrite earlier ones, so a tablet gets 88 dp, a width under
        // 2200 px gets 58 dp, and only a short screen at least 2200 px wide keeps 38 dp; a 2160 x
        // 1080 phone ends at 1080 px minus 58 dp.
        if (screenHeight < 1080 || screenWidth < 2200) {
            int dip2px = screenHeight - UIUtils.dip2px(38);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        if (screenWidth < 2200) {
            int dip2px = screenHeight - UIUtils.dip2px(58);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }

        if (UIUtils.isPad(this)) {
            int dip2px = screenHeight - UIUtils.dip2px(88);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);
        }
        // Only the first player of a new session creates the PKSingleBean; its id, known after
        // save, is passed on to later players through the PK_ID extra, which defaults to 0 when
        // absent.
        if (countNow == 1 && type != 5) {
            PKSingleBean pkSingleBean = new PKSingleBean();
            pkSingleBean.setCreateTime(System.currentTimeMillis());
            pkSingleBean.setCount(countAll);
            pkSingleBean.setUserId(PrefsHelper.getUserInfo().getId());
            pkSingleBean.save();
            pkId = pkSingleBean.getId();
        } else {
            pkId = getIntent().getLongExtra(PK_ID, 0L);
        }
        // Badge A is set first and kept unless the switch below picks another for players 2 to 5.
        tvPlayerName.setBackgroundResource(R.mipmap.select_a);
        switch (countNow) {
            case 2:
                tvPlayerName.setBackgroundResource(R.mipmap.select_b);
                countNowHan = "B";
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
            default:
                break;
        }
        // addAllBullet must fill the five slots before the bullet adapter is given its list.
        initAdapter();
        addAllBullet();
        initAdapterBullet();
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerExitDialog = new PlayerExitDialog(SinglePkTargetLongActivity.this);
                playerExitDialog.setsCancel("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playerExitDialog.dismiss();
                    }
                })
                        .setsConfirm("确定", new PlayerExitDialog.ConfirmListener() {
                            @Override
                            public void onClick(View v, String content) {
                                // Confirming leaves the screen without saving any history record.
                                finish();
                            }
                        })
                        .show();
            }
        });
        //确定mWidth, mHeight, mWidthUnit, mHeightUnit
        ViewTreeObserver vto2 = fragmentLayout.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the frame is measured only once; until then
                // mWidthUnit and mHeightUnit are 0 and every hole would be placed at minus the
                // half size.
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });
        // The listener is kept in notifyListener so onDestroy can unregister it from MainActivity.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {

            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                //蓝牙收发数据
                if (MyByteUtils.byteArrayToHexString(characteristic.getValue()).equals(s)) {
                    // The same payload again within 500 ms is dropped as a repeat; a different
                    // payload, or the same one after 500 ms, is handled and resets the window.
                    if (System.currentTimeMillis() - sTime < 500) {
                        return;
                    }
                }
                sTime = System.currentTimeMillis();
                s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                // Only packets whose fourth byte (hex characters 6 to 8) is 02 are shots; the
                // parse below needs at least 36 hex characters.
                if (s.substring(6, 8).equals("02")) {
                    // A sixth shot packet starts a new round by clearing holes, scores, bullet
                    // slots and the sum. The timer and badge flag are kept.
                    if (mRingNumList.size() == 5) {
                        if (tvRingSum == null)
                            return;
                        if (fragmentLayout != null)
                            fragmentLayout.removeAllViews();
                        mImageList.clear();
                        mRingNumList.clear();
                        mRingNumListBullet.clear();
                        addAllBullet();
                        mRingSum = 0;
                        tvRingSum.setText("0.0");
                    }
                    //选取报文中对应位置数据并转化成bigInteger
                    BigInteger bigInteger = new BigInteger(s.substring(12, 20), 16);
                    BigInteger bigIntegerQuJian = new BigInteger(s.substring(20, 28), 16);
                    BigInteger bigIntegerQuJian2 = new BigInteger(s.substring(28, 36), 16);

                    //使用bigInteger中short方法长整转化为短整型数据，然后再转化为数据得到报文中的数据
                    double ring = (bigInteger.shortValue()) / 1000.0;
                    // x and y are the raw values in thousandths, doubled to give frame units; a
                    // raw -10 becomes -0.02 units.
                    double x = bigIntegerQuJian.shortValue() / 1000.0 * 2.0;
                    double y = bigIntegerQuJian2.shortValue() / 1000.0 * 2.0;
                    double beforeX = bigIntegerQuJian.shortValue() / 1000.0;
                    double beforeY = bigIntegerQuJian2.shortValue() / 1000.0;
                    // Returns when the views are gone, so the packet leaves no trace.
                    if (tvBeforeXy == null) {
                        return;
                    }
                    tvBeforeXy.setText("原始x: " + String.valueOf(beforeX) + "，原始y: " + String.valueOf(beforeY));
                    tvNowXy.setText("现在x: " + String.valueOf(x) + "，现在y: " + String.valueOf(y));
                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);
                    Log.i("蓝牙", "SingleTargetActivity-原始x和y的数据: x====" + beforeX + ", y=====" + beforeY + ", ring======" + ring);

                    // Any ring of 1 or more counts as a hit; lower values are recorded as "miss"
                    // but still use a bullet slot.
                    if (ring >= 1) {
                        // Locale.US forces a '.' separator so parseDouble can read the text back,
                        // and RoundingMode.DOWN truncates, so 9.87 becomes "9.8".
                        DecimalFormat dfUP = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        dfUP.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = dfUP.format(ring) + getString(R.string.ring);
                        LogUtil.i("testBug", Double.parseDouble(dfUP.format(ring)));
                        LogUtil.i("testBug", mRingNum);
                        LogUtil.i("testBug", mRingSum);

                        mRingSum += Double.parseDouble(dfUP.format(ring));
                        LogUtil.i("testBug", mRingSum + "");
                        // The sum goes through Float and BigDecimal with HALF_UP at one decimal,
                        // so float noise in a value such as 19.7 still shows as "19.7".
                        Float ringSum = Float.parseFloat(mRingSum + "");
                        BigDecimal b = new BigDecimal(ringSum);
                        String str4 = "" + b.setScale(1, RoundingMode.HALF_UP);
                        tvRingSum.setText(str4 + "");
                    } else {
                        mRingNum = "miss";
                    }
                    mRingNumList.add(0, mRingNum);
                    //标记已用子弹
                    mRingNumListBullet.remove(mRingNumList.size() - 1);
                    mRingNumListBullet.add(mRingNumList.size() - 1, 0);
                    long currentTimeMs = 0;

                    // The first shot only records the start time; the timer text changes from the
                    // second shot on.
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", firstShootTime + "");
                    } else {
                        currentTimeMs = System.currentTimeMillis();
                        ftime = (currentTimeMs - firstShootTime) / 1000.0f;
                        LogUtil.i("SingleTargetActivity", currentTimeMs + "");
                        LogUtil.i("SingleTargetActivity", (currentTimeMs - firstShootTime) + "");
                        LogUtil.i("SingleTargetActivity", ftime + "");
                        //赋值给用户时长
                        tvRingTime.setText("用时" + String.format("%.1f", ftime) + "秒");

                        // With the newest label at index 0, the last three indices hold the
                        // round's first three shots, and the badge needs each of them to be a hit
                        // above 10.
                        if (mRingNumList.size() >= 3) {
                            String s1 = mRingNumList.get(mRingNumList.size() - 1);
                            if (!s1.equals("miss") && Float.valueOf(s1.replace(getString(R.string.ring), "")) > 10) {
                                String s2 = mRingNumList.get(mRingNumList.size() - 2);
                                if (!s2.equals("miss") && Float.valueOf(s2.replace(getString(R.string.ring), "")) > 10) {
                                    String s3 = mRingNumList.get(mRingNumList.size() - 3);
                                    if (!s3.equals("miss") && Float.valueOf(s3.replace(getString(R.string.ring), "")) > 10) {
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
                    }
                    // Both lists were changed above, so both adapters redraw.
                    mRingNumAdapter.notifyDataSetChanged();

                    mRingNumAdapterBullet.notifyDataSetChanged();
                    // The fifth shot ends the turn early; cancelling the countdown keeps onFinish
                    // from saving and showing the dialog a second time.
                    if (mRingNumList.size() == 5) {
                        countDownTimer.cancel();
                        addRingHistoryBean();
                        showPkFinishSettlementDialog();
                    }

                    // Every scored ring, 1.0 and above, gets a hole.
                    if (ring >= 1.0) {
                        if (mImageList.size() > 0) {
                            // Before the new hole is added, previous holes switch to the
                            // older-hole image, except those whose own ring label contains "10.9".
                            for (int i = 0; i < mImageList.size(); i++) {
                                // The tag is the shot's label, so holes from shots labelled with
                                // 10.9 keep the centre-hole image.
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.mipmap.bullet_brfore);
                                }

                            }
                        }
                        imageView = new ImageView(mContext);
                        // Tagged with the label so later shots can tell which holes were 10.9
                        // hits.
                        imageView.setTag(mRingNum);
                        //设定宽高
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT));
                        //设定图片的来源
                        if (ring >= 10.9) {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                            // A 10.9 or higher shot also flashes the hit badge for one second;
                            // onDestroy clears the pending hide.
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
                        //准备LayoutParams
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(mContext, 10f);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10f);
                        // The nine branches below all come down to left = (x + 10) × unit − half
                        // and top = (10 − y) × unit − half, with y pointing up. For an 800 px
                        // frame the unit is 40, so x = 2.5 with a 15 px half gives a left margin
                        // of 485.
                        mImageHalf = DensityUtil.dp2px(mContext, 5f);
                        //设定图片的位置
                        if (x > 0f && y > 0f) {//右上
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0f && y < 0f) {//右下
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (y * -mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0f && y > 0f) {//左上
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - ((-x) * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0f && y < 0f) {//左下
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - ((-x) * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (y * -mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0f && y == 0f) {//正中心
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0f && y > 0f) {//正上方
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0f && y < 0f) {//正下方
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (y * -mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0f && y == 0f) {//正右方
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0f && y == 0f) {//正左方
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - ((-x) * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }

                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            //将imageView放入fragment
                            fragmentLayout.addView(imageView, layoutParams);
                            mImageList.add(imageView);
                        }
                    }
                }


            }
        });

        countDownTimer.start();
    }


    /**
     * Saves this turn's result; it is called from the timer's onFinish and after the fifth shot,
     * and returns without saving if rl is null.
     */
    private void addRingHistoryBean() {
        if (rl == null)
            return;
        // Type 5 adds this turn's shown sum to a record loaded by the "beanId" extra instead of
        // creating a new one.
        if (type == 5) {
            long beanId = getIntent().getLongExtra("beanId", 0);
            LogUtil.i("data52", "beanId:" + beanId);
            LogUtil.i("data52", "pkId:" + pkId);
            bean = LitePal.find(RingHistoryBean.class, beanId);
            LogUtil.i("allPoints2", Double.parseDouble(String.valueOf(bean.getSumRing() + Float.valueOf(tvRingSum.getText().toString()))));
            bean.setSumRing(Double.parseDouble(String.valueOf(bean.getSumRing() + Float.valueOf(tvRingSum.getText().toString()))));
            bean.update(beanId);
        } else {
            bean = new RingHistoryBean();
            bean.setType(1);
            bean.setTime(System.currentTimeMillis());
            bean.setList(mRingNumList);
            LogUtil.i("allPoints2", Double.parseDouble(String.valueOf((bean.getSumRing() + Float.valueOf(tvRingSum.getText().toString())))));
            // The stored sum and ring text come from the displayed, one-decimal sum rather than
            // from mRingSum.
            bean.setSumRing(Float.valueOf(tvRingSum.getText().toString()));
            bean.setPkId(pkId);
            bean.setUserTimes(ftime);
            // The board picture, shown sum and user id, as SinglePkTargetActivity stores them: the
            // round's details screen shows the picture.
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            // rl is drawn into a bitmap sized from the fragmentLayout measurement, so the layout
            // listener must have run; Bitmap.createBitmap throws for a zero width or height.
            rl.draw(new Canvas(bitmap));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The lossless PNG bytes are stored as a hex string.
            bean.setHex(MyByteUtils.byteArrayToHexString(baos.toByteArray()));
            bean.setRing(tvRingSum.getText().toString());
            bean.setUserId(PrefsHelper.getUserInfo().getId());
            bean.setName("选手" + countNowHan);
            bean.save();
        }
    }

    /**
     * On an empty list these inserts at indices 0 to 4 append five unused slots; it is called
     * after the slot list is cleared.
     */
    private void addAllBullet() {
        mRingNumListBullet.add(0, 1);
        mRingNumListBullet.add(1, 1);
        mRingNumListBullet.add(2, 1);
        mRingNumListBullet.add(3, 1);
        mRingNumListBullet.add(4, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_long_pknew;
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the BLE listener so packets no longer reach this closed screen.
        MainActivity.removeNotify(notifyListener);
        countDownTimer.cancel();      //取消倒计时
        // Also drops a pending gotoNext and any badge-hide runnables, so a closed screen starts no
        // next activity.
        myHanlder.removeCallbacksAndMessages(null); //取消所有消息
    }

    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView textView = helper.getView(R.id.tv_num);
                // Numbering is 1-based on the adapter position, so row 1 is the most recent shot.
                helper.setText(R.id.tv_count, (helper.getAdapterPosition() + 1) + "");
                int adapterPosition = helper.getAdapterPosition();
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * 剩余子弹显示，已用子弹与未用子弹显示不同背景
     */
    private void initAdapterBullet() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                ImageView textView = helper.getView(R.id.iv_count);
                // 0 marks a used bullet, set by the BLE handler; 1 marks an unused one.
                if (item == 0){
                    textView.setBackgroundResource( R.mipmap.bullet_box_true);
                    //True
                } else {
                    textView.setBackgroundResource( R.mipmap.bullet_box_false);
                    //False
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleLeftBottom.setLayoutManager(manager);
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);
    }

    private void showPkFinishSettlementDialog() {
        if (type == 5) {
            // Type 5 skips the dialog, passes the session, counts and the updated record's id on,
            // and closes this screen at once.
            Intent intent = new Intent(this, SingleTargetOverTurnActivity.class);
            intent.putExtra("singleOrPk", 2);
            intent.putExtra(PK_ID, pkId);
            intent.putExtra("type", type);
            intent.putExtra("beanId", bean.getId());
            LogUtil.i("countAll;countNow3", countAll + ";" + countNow);
            intent.putExtra("COUNT", countAll);
            intent.putExtra("COUNT_NOW", countNow);
            startActivity(intent);
            finish();
            return;
        }
        pkFinishSettlementDialog = new PkFinishSettlementDialog(this);
        // The dialog shows the sum and time texts; its cancel button does nothing and confirm only
        // dismisses it.
        pkFinishSettlementDialog.setsCancel(tvRingSum.getText().toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        })
                .setsConfirm(tvRingTime.getText().toString(), new PkFinishSettlementDialog.ConfirmListener() {
                    @Override
                    public void onClick(View v, String content) {
                        pkFinishSettlementDialog.dismiss();
                    }
                })
                .setName("选手" + countNowHan)
                .show();
        // The next screen opens two seconds later whether or not the dialog was dismissed;
        // onDestroy removes this runnable if the screen closes first.
        myHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNext();
            }
        }, 2000);
    }


    /**
     * Dialogs are dismissed first so none stay attached to the activity that finish() closes.
     */
    private void gotoNext() {
        if (pkFinishSettlementDialog != null && pkFinishSettlementDialog.isShowing()) {
            pkFinishSettlementDialog.dismiss();
        }
        if (playerPlayingExitDialog != null && playerPlayingExitDialog.isShowing()) {
            playerPlayingExitDialog.dismiss();
        }

        // After the last player the session's overall results open; otherwise the next player's
        // screen opens.
        if (countAll == countNow) {
            Intent intent = new Intent(this, SinglePkFinishAllActivity.class);
            intent.putExtra(PK_ID, pkId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PlayerComeOnActivity.class);
            intent.putExtra("COUNT", countAll);
            intent.putExtra("COUNT_NOW", countNow + 1);
            intent.putExtra(PK_ID, pkId);
            // The next player gets type 2, so its screen reads PK_ID instead of starting a new
            // session or taking the type 5 path.
            intent.putExtra("type", 2);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Left empty so the back key does nothing; the turn ends only through the exit dialog, the
     * timer or the fifth shot.
     */
    @Override
    public void onBackPressed() {
    }
}
