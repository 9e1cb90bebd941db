/*
 * Runs repeated five-shot rounds on one target. A start countdown opens input, and each Bluetooth
 * notification is parsed into a ring value and an x/y offset. Each reading updates a newest-first
 * score list, a five-slot ammo strip, a running total, the elapsed time and a hole marker on the
 * target frame. The flag isStart gates the handler: the start countdown's finish clears the round
 * and sets it one second later, while the fifth reading clears it, shows the total and starts the
 * end countdown, whose finish restarts the start countdown. Marker placement uses the frame size
 * taken in the first layout pass, and two overlays hide the score views for two seconds through
 * one shared Handler.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

/**
 * The notification callback, both timers and the delayed Runnables all read and write the fields
 * below and the bound views.
 */
public class SingleTargetStartOrEndActivity extends BaseLocalActivity {

    @BindView(R.id.fragment_layout) FrameLayout fragmentLayout;
    @BindView(R.id.recycle) RecyclerView recycle;
    @BindView(R.id.tv_num_one) TextView tvNumOne;
    @BindView(R.id.tv_ring) TextView tvRing;
    @BindView(R.id.tv_ring_sum) TextView tvRingSum;
    @BindView(R.id.iv_finish) ImageView ivFinish;
    @BindView(R.id.tv_ring_time) TextView tvRingTime;
    @BindView(R.id.recycle_left_bottom) RecyclerView recycleLeftBottom;
    @BindView(R.id.rl) RelativeLayout rl;
    @BindView(R.id.tv_start) TextView tvStart;
    @BindView(R.id.rl_start) RelativeLayout rlStart;
    @BindView(R.id.tv_end_score) TextView tvEndScore;
    @BindView(R.id.tv_end_count) TextView tvEndCount;
    @BindView(R.id.rl_end) RelativeLayout rlEnd;
    @BindView(R.id.ll_ring_history) LinearLayout llRingHistory;
    @BindView(R.id.icon_score_all) ImageView iconScoreAll;
    @BindView(R.id.tv_left_top) TextView tvLeftTop;
    @BindView(R.id.tv_width_height) TextView tvWidthHeight;
    @BindView(R.id.tv_before_xy) TextView tvBeforeXy;
    @BindView(R.id.tv_now_xy) TextView tvNowXy;
    @BindView(R.id.iv_shoot_gun_god) ImageView ivShootGunGod;
    @BindView(R.id.iv_shoot_hit_eye) ImageView ivShootHitEye;
    @BindView(R.id.iv_shoot_hit_eye2) ImageView ivShootHitEye2;
    @BindView(R.id.iv_shoot_gun_god2) ImageView ivShootGunGod2;

    /**
     * Gates the notification handler: false until one second after the start countdown finishes,
     * and set back to false by the fifth reading of a round.
     */
    boolean isStart = false;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    /**
     * Hole markers added to fragmentLayout this round; the start countdown's onFinish empties both
     * this list and the layout.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Formatted readings, newest at index 0; its size is the shot count that drives the ammo
     * strip, the timer, the streak check and the end of the round.
     */
    private List<String> mRingNumList = new ArrayList<>();
    /**
     * Five ammo slots, 1 for unused and 0 for used; slot n-1 turns to 0 when the reading list
     * reaches size n.
     */
    public List<Integer> mRingNumListBullet = new ArrayList<>();
    private String mRingNum = "";
    private int mHeight;
    private int mWidth;
    private FrameLayout.LayoutParams layoutParams;
    private ImageView imageView;
    /**
     * Half the marker size in pixels, subtracted from both margins so the marker's centre, not its
     * corner, lands on the hit point.
     */
    private int mImageHalf = 0;
    /**
     * One twentieth of the frame height and width, set once by the layout listener; both stay 0
     * until that pass runs.
     */
    private double mHeightUnit;
    private double mWidthUnit;
    /**
     * Sum of the truncated one-decimal ring values, reset to 0.0 when a new round starts.
     */
    private double mRingSum = 0.0;
    private float mUseTimes = 0;
    /**
     * Wall-clock time of the round's first reading; later readings measure elapsed time from it.
     */
    private long firstShootTime = 0;
    /**
     * Posts the two-second overlay restores and the delayed start; onDestroy removes whatever is
     * still queued.
     */
    private Handler myHanlder = new Handler();
    /**
     * Set when the ivShootGunGod images are shown so they appear at most once per round; cleared
     * only when the fifth reading ends the round.
     */
    private boolean hasVISIBLEShootGunGod;
    private double zoomNow = 1.0;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;


    @Override public int getLayoutId() {
        return R.layout.activity_single_target;
    }

    /**
     * The adapters are created before the start countdown runs because its onFinish notifies both;
     * the ammo list is filled here and, after a clear, refilled in onFinish, so it holds five
     * entries either way.
     */
    @Override public void initView(Bundle savedInstanceState) {
        initAdapter();
        addAllBullet();
        initAdapterBullet();
        rlStart.setVisibility(View.VISIBLE);
        countDownTimer.start();
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        llRingHistory.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(RingHistoryActivity.class);
            }
        });
        // The listener removes itself on its first call, so the twentieths come from the first
        // measured size and are not updated later; a 400 x 300 px frame gives 20.0 and 15.0.
        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });

        // The listener is kept in notifyListener so onDestroy can unregister the same instance.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override public void setNotify(BluetoothGattCharacteristic characteristic) {
                if(!isStart){
                    return;
                }
                // Ignore the same packet repeated within 500 ms
                if(MyByteUtils.byteArrayToHexString(characteristic.getValue()).equals(s) &&
                        (System.currentTimeMillis() - sTime) < 500){
                    return;
                }
                // Only accepted packets update the last hex string and its time, so a repeat
                // arriving 600 ms after the first copy passes even if other copies were dropped in
                // between.
                s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                sTime = System.currentTimeMillis();
                LogUtil.i("蓝牙",s);

                // Each byte is two hex characters, so characters 6 to 8 are the fourth byte; only
                // packets where it reads "02" are parsed, and all others are ignored.
                String head = s.substring(6, 8);
                if (head.equals("02")) {
                    // Ring, x and y each span four bytes, but shortValue keeps only the low 16
                    // bits as a signed value: "0000251C" gives 9500 and a ring of 9.5, while an x
                    // of "FFFFFC18" gives -1000, so xBefore is -1.0 and x is -2.0.
                    String substringR = s.substring(12, 20);
                    BigInteger integerRing = new BigInteger(substringR, 16);
                    double ring = (double) integerRing.shortValue() / 1000;

                    String substringX = s.substring(20, 28);
                    BigInteger integerX = new BigInteger(substringX, 16);
                    double x = (double) integerX.shortValue() / 1000 * 2;
                    double xBefore = (double) integerX.shortValue() / 1000;

                    // y is negated as well as doubled, so a positive raw y becomes negative here
                    // and the margin math below places it below the frame centre.
                    String substringY = s.substring(28, 36);
                    BigInteger integerY = new BigInteger(substringY, 16);
                    double y = -(double) integerY.shortValue() / 1000 * 2;
                    double yBefore = (double) integerY.shortValue() / 1000;

                    // A null view stops the handler here, before any score, list or marker
                    // changes.
                    if(tvBeforeXy == null){
                        return;
                    }
                    tvBeforeXy.setText("原始x: "+String.valueOf(xBefore)+"，原始y: "+String.valueOf(yBefore));
                    tvNowXy.setText("现在x: "+String.valueOf(x)+"，现在y: "+String.valueOf(y));

                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);
                    // Readings below 1 are stored with the non-scoring label, leave the total
                    // unchanged and get no marker.
                    if (ring >= 1) {
                        // Locale.US keeps the decimal separator a dot so Double.parseDouble can
                        // read the text back; RoundingMode.DOWN truncates, so 10.96 becomes
                        // "10.9".
                        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        df.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = df.format(ring) + "环";
                        LogUtil.i("testBug",Double.parseDouble(df.format(ring)));
                        LogUtil.i("testBug",mRingNum);
                        LogUtil.i("testBug",mRingSum);
                        // The total adds the truncated value, not the raw reading, so readings of
                        // 9.87 and 10.46 add 9.8 and 10.4.
                        mRingSum += Double.parseDouble(df.format(ring));
                        LogUtil.i("testBug",""+mRingSum);
                        // The double sum can carry a tiny binary error; it goes through Float and
                        // is rounded half up to one decimal, so a sum lying very close to 20.2
                        // shows as 20.2.
                        Float aFloat = Float.parseFloat(mRingSum + "");
                        BigDecimal bigDecimal = new BigDecimal(aFloat);
                        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);//保留一位小数
                        tvRingSum.setText(bigDecimal+"");
                    }else {
                        mRingNum = "脱靶";
                    }
                    // Newest reading goes to index 0, so the list shows the latest first and its
                    // size counts this round's readings.
                    mRingNumList.add(0, mRingNum);
                    mRingNumAdapter.notifyDataSetChanged();

                    // Marks this shot's ammo slot used by replacing it at the same index: on the
                    // third reading, size 3 turns slot 2 to 0. The int argument selects removal by
                    // index.
                    mRingNumListBullet.remove(mRingNumList.size()-1);
                    mRingNumListBullet.add(mRingNumList.size()-1,0);
                    mRingNumAdapterBullet.notifyDataSetChanged();

                    LogUtil.i("sOe","mRingNumList.size():"+mRingNumList.size());
                    // The fifth reading ends the round before the timer, streak and marker code
                    // below, so it updates the total and list but adds no marker and no new time.
                    if (mRingNumList.size() == 5) {
                        //打五个子弹得到的总评分
                        hasVISIBLEShootGunGod = false;
                        isStart = false;
                        tvEndScore.setText(tvRingSum.getText().toString() + "环");
                        countDownTimerEnd.start();
                        rlEnd.setVisibility(View.VISIBLE);
                        return;
                    }

                    // The first reading only records the start time; from the second on, the
                    // elapsed seconds are shown with one decimal, so 3456 ms shows 3.5.
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", "" + firstShootTime);
                    } else {
                        mUseTimes = (float) (System.currentTimeMillis() - firstShootTime) / 1000;
                        LogUtil.i("SingleTargetActivity", "" + System.currentTimeMillis());
                        LogUtil.i("SingleTargetActivity", "" + (System.currentTimeMillis() - firstShootTime));
                        LogUtil.i("SingleTargetActivity", "" + mUseTimes);
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                        // The streak needs at least three readings, and the three newest must each
                        // be scored and above 9.9, which after truncation means 10.0 or more,
                        // since "9.9" parsed as a float falls just below the double 9.9.
                        if(mRingNumList.size()>=3) {

                            String ringM10_1 = mRingNumList.get(0);
                            LogUtil.i("ringM10_1", ringM10_1);
                            if (!ringM10_1.equals("脱靶") && Float.valueOf(ringM10_1.replace("环", "")) > 9.9) {

                                String ringM10_2 = mRingNumList.get(1);
                                LogUtil.i("ringM10_2", ringM10_2);
                                if (!ringM10_2.equals("脱靶") && Float.valueOf(ringM10_2.replace("环", "")) > 9.9) {

                                    String ringM10_3 = mRingNumList.get(2);
                                    LogUtil.i("ringM10_3", ringM10_3);
                                    if (!ringM10_3.equals("脱靶") && Float.valueOf(ringM10_3.replace("环", "")) > 9.9) {
                                        LogUtil.i("ringM10_4", hasVISIBLEShootGunGod);
                                        if (!hasVISIBLEShootGunGod) {
                                            ivShootGunGod.setVisibility(View.VISIBLE);
                                            ivShootGunGod2.setVisibility(View.VISIBLE);
                                            recycle.setVisibility(View.GONE);
                                            tvRingSum.setVisibility(View.GONE);
                                            iconScoreAll.setVisibility(View.GONE);
                                            tvRing.setVisibility(View.GONE);
                                            hasVISIBLEShootGunGod = true;
                                            myHanlder.postDelayed(new Runnable() {
                                                @Override public void run() {
                                                    tvRing.setVisibility(View.VISIBLE);
                                                    recycle.setVisibility(View.VISIBLE);
                                                    tvRingSum.setVisibility(View.VISIBLE);
                                                    iconScoreAll.setVisibility(View.VISIBLE);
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

                    // Only scored readings (1 and above) get a hole marker.
                    if (ring >= 1) {
                        //转成圆之前将上一个的图标换掉
                        if (mImageList.size() > 0) {
                            // Earlier holes are switched to the plain icon before the new hole is
                            // added. Holes whose own ring (their tag) contains "10.9" keep their
                            // current icon.
                            for (int i = 0; i < mImageList.size(); i++) {
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.mipmap.bullet_brfore);
                                }
                            }

                        }
                        imageView = new ImageView(mContext);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // A reading of 10.9 or more gets the centre icon and shows the
                        // ivShootHitEye images for two seconds; no flag guards this, so every such
                        // reading shows them again.
                        if (ring >= 10.9) {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                            ivShootHitEye.setVisibility(View.VISIBLE);
                            ivShootHitEye2.setVisibility(View.VISIBLE);
                            recycle.setVisibility(View.GONE);
                            tvRingSum.setVisibility(View.GONE);
                            iconScoreAll.setVisibility(View.GONE);
                            tvRing.setVisibility(View.GONE);
                            myHanlder.postDelayed(new Runnable() {
                                @Override public void run() {
                                    tvRing.setVisibility(View.VISIBLE);
                                    recycle.setVisibility(View.VISIBLE);
                                    tvRingSum.setVisibility(View.VISIBLE);
                                    iconScoreAll.setVisibility(View.VISIBLE);
                                    ivShootHitEye.setVisibility(View.GONE);
                                    ivShootHitEye2.setVisibility(View.GONE);
                                }
                            }, 2000);

                        } else {
                            imageView.setImageResource(R.mipmap.bullet_now);
                        }

                        // The cast holds because the view was just given FrameLayout params;
                        // markers are 10 dp square and mImageHalf is half of that.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        mImageHalf = DensityUtil.dp2px(mContext, 5);
                        // All nine sign cases reduce to left = 10*mWidthUnit + x*mWidthUnit - half
                        // and top = 10*mHeightUnit - y*mHeightUnit - half, putting (0,0) at the
                        // frame centre with 10 units each way. With a 400 px wide frame,
                        // mWidthUnit is 20, so x = 2.5 gives 250 minus half. A zero raw y yields
                        // -0.0, which compares equal to 0, so every reading matches one branch.
                        if (x > 0 && y > 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y < 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0.0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0.0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0.0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10)  - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10)  - mImageHalf;
                            imageView.setLayoutParams(layoutParams);

                        }
                        // The tag keeps the formatted label with its suffix, which is what the
                        // icon-reset loop above checks for "10.9".
                        if(layoutParams != null) {
                            tvLeftTop.setText("距离左边: "+layoutParams.leftMargin+"，距离上边: "+layoutParams.topMargin);
                            fragmentLayout.addView(imageView, layoutParams);
                            imageView.setTag(mRingNum);
                            mImageList.add(imageView);
                        }
                    }
                }
            }
        });

    }

    /**
     * Start countdown of 4 s with 1 s ticks; each tick shows the whole seconds left, truncated,
     * above a fixed notice.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4_000, 1_000) {

        @Override public void onTick(long millisUntilFinished) {

            String time = String.valueOf((int) (millisUntilFinished / 1_000));
            if (tvStart != null) {
                tvStart.setText(time + "\n注意:瞄准射击时请远离眼睛!");
            }
        }

        // Clears the previous round's markers, readings, total and ammo, clearing the ammo list
        // before refilling so it stays at five, then notifies both adapters of the in-place
        // changes.
        @Override public void onFinish() {
            fragmentLayout.removeAllViews();
            mImageList.clear();
            mRingNumList.clear();
            mRingSum = 0.0;
            tvRingSum.setText("0.0");
            mRingNumListBullet.clear();
            addAllBullet();
            mRingNumAdapter.notifyDataSetChanged();
            mRingNumAdapterBullet.notifyDataSetChanged();
            tvStart.setText("开始");
            // Input opens one second after the final text appears, when the overlay hides and
            // isStart turns true.
            myHanlder.postDelayed(new Runnable() {
                @Override public void run() {
                    rlStart.setVisibility(View.GONE);
                    isStart = true;
                }
            },1000);



        }
    };

    /**
     * Appends five unused slots at indices 0 to 4; onFinish clears the list first, and in initView
     * it starts empty.
     */
    private void addAllBullet() {
        mRingNumListBullet.add(0,1);
        mRingNumListBullet.add(1,1);
        mRingNumListBullet.add(2,1);
        mRingNumListBullet.add(3,1);
        mRingNumListBullet.add(4,1);
    }

    /**
     * End countdown: shows the remaining seconds beside the final score, then swaps back to the
     * start overlay and restarts the start countdown, so rounds repeat until the screen closes.
     */
    private CountDownTimer countDownTimerEnd = new CountDownTimer(4_000, 1_000) {

        @Override public void onTick(long millisUntilFinished) {

            String time = String.valueOf((int) (millisUntilFinished / 1_000));
            if (tvEndCount != null) {
                tvEndCount.setText("（" + time + "s）");
            }
        }

        @Override public void onFinish() {
            rlEnd.setVisibility(View.GONE);
            rlStart.setVisibility(View.VISIBLE);
            countDownTimer.start();
        }
    };

    /**
     * Leaving the screen stops both countdowns and the pending start, which would otherwise run on
     * the unbound views.
     */
    @Override protected void onDestroy() {
        countDownTimer.cancel();
        countDownTimerEnd.cancel();
        myHanlder.removeCallbacksAndMessages(null);
        MainActivity.removeNotify(notifyListener);
        super.onDestroy();
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    /**
     * Hex of the last accepted packet and when it arrived, used by the 500 ms duplicate filter.
     */
    String s = "";
    long sTime = 0;

    /**
     * Score list adapter: each row shows a label and its shot number, size minus position, so with
     * three readings the top row shows 3 and the bottom row 1.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override protected void convert(final BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                helper.setText(R.id.tv_count, "" + (mRingNumList.size() - helper.getAdapterPosition()));
                TextView textView = helper.getView(R.id.tv_num);
                int mPosition = helper.getAdapterPosition();
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);

    }
    /**
     * Ammo strip adapter laid out horizontally: 0 marks a used slot and gets the true box image,
     * and any other value gets the false box.
     */
    private void initAdapterBullet() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override protected void convert(final BaseViewHolder helper, Integer item) {
                ImageView ivCount = helper.getView(R.id.iv_count);
                if(item == 0){
                    ivCount.setBackgroundResource(R.mipmap.bullet_box_true);
                }else {
                    ivCount.setBackgroundResource(R.mipmap.bullet_box_false);
                }

            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleLeftBottom.setLayoutManager(manager);
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);

    }
}
