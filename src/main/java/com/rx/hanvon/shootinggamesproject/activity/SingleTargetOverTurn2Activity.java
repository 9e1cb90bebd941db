/*
 * Runs a timed shooting round driven by Bluetooth notifications. Each hit packet is turned into a
 * ring score and x/y position, and a bullet hole is drawn on whichever of five gun plates is
 * raised. A second later that plate is knocked down and the next one raised. The BLE listener, the
 * dowmGun/getUpGun/upNextGun trio and the replay button share one set of state: the gun rotation
 * angles, mImageList, mRingNumList, sumPoint and canShoot. A round ends when the 50-second
 * CountDownTimer finishes or when the last plate falls; both paths set canShoot to false and show
 * rl_end.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothGattCharacteristic;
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
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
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

import butterknife.BindView;

public class SingleTargetOverTurn2Activity extends BaseLocalActivity {
    @BindView(R.id.recycle_left_bottom)
    RecyclerView recycleLeftBottom;
    /**
     * The "gun god" overlay (and its twin below) is shown for 2000 ms when the three newest rings
     * are all above 10.
     */
    @BindView(R.id.iv_shoot_gun_god)
    ImageView ivShootGunGod;
    /**
     * The hit-eye overlay (and its twin below) is shown for 2000 ms on a ring of 10.9 or more.
     */
    @BindView(R.id.iv_shoot_hit_eye)
    ImageView ivShootHitEye;
    @BindView(R.id.iv_shoot_gun_god2)
    ImageView ivShootGunGod2;
    @BindView(R.id.iv_shoot_hit_eye2)
    ImageView ivShootHitEye2;

    /**
     * After a target change, the measured size of this layout replaces the fixed 123dp as the grid
     * size; loadTargetSize also empties it with removeAllViews.
     */
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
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
    @BindView(R.id.fragment_layout2)
    FrameLayout fragmentLayout2;
    @BindView(R.id.fragment_layout3)
    FrameLayout fragmentLayout3;
    @BindView(R.id.fragment_layout4)
    FrameLayout fragmentLayout4;
    @BindView(R.id.fragment_layout5)
    FrameLayout fragmentLayout5;
    /**
     * rl_all1..rl_all5 are the plates that hold bullet holes, matched to iv_gun20..iv_gun24 by
     * getUpGun.
     */
    @BindView(R.id.rl_all1)
    RelativeLayout rl_all1;

    /**
     * The rotation of iv_gun20..iv_gun24 is the game state: 75 (or -75 for iv_gun23) means down
     * and 0 means up, and dowmGun and getUpGun compare against exactly these values.
     */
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
    @BindView(R.id.rl_all2)
    RelativeLayout rl_all2;
    @BindView(R.id.rl_all3)
    RelativeLayout rl_all3;
    @BindView(R.id.rl_all4)
    RelativeLayout rl_all4;
    @BindView(R.id.rl_all5)
    RelativeLayout rl_all5;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_change_size)
    TextView tvChangeSize;
    @BindView(R.id.tv_width_height)
    TextView tvWidthHeight;
    @BindView(R.id.tv_before_xy)
    TextView tvBeforeXy;
    @BindView(R.id.tv_now_xy)
    TextView tvNowXy;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    /**
     * Shows the countdown in whole seconds; code checks it for null before touching the
     * end-of-round views.
     */
    @BindView(R.id.tv_code)
    TextView tvCode;
    //条形
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    /**
     * Shows sumPoint, the number of hits, not the ring total kept in mRingSum.
     */
    @BindView(R.id.tv_ring_sum)
    TextView tvRingSum;
    @BindView(R.id.tv_ring_time)
    TextView tvRingTime;
    @BindView(R.id.rl_end)
    RelativeLayout rl_end;
    @BindView(R.id.tv_end_score)
    TextView tv_end_score;
    @BindView(R.id.tv_end_count)
    TextView tv_end_count;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;

    /**
     * Pixel size of the default display, read once in initView to choose the target area size.
     */
    private int screenWidth;
    private int screenHeight;
    private ViewTreeObserver vto;
    /**
     * Allows the gun-god overlay only once; loadTargetSize sets it back to false.
     */
    private boolean hasVISIBLEShootGunGod;
    /**
     * Target size step: 3 is full size, 2 is 0.75 and 1 is 0.5; loadTargetSize moves it 3 -> 1 ->
     * 2 -> 3.
     */
    int targetSize = 3;
    /**
     * Together with toRightDp2 this gives a dp shift added to every hole's top margin; at their
     * initial values of 0 the shift is dip2px(0).
     */
    int toRightDp = 0;
    float toRightDp2 = 0.0F;

    /**
     * Spins rl_main with R.anim.rotate; upNextGun clears it at game end and replay starts it
     * again.
     */
    private void rotate(){
        // 执行游戏开始的旋转动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rl_main.startAnimation(animation);
    }

    /**
     * Setup order matters: the adapters are built before the BLE listener is registered, because
     * every hit calls notifyDataSetChanged on both of them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        rotate();
        //根据屏幕尺寸调整靶纸区域大小
        WindowManager wm = this.getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        LogUtil.i("screen", "screenWidth:" + screenWidth + ";screenHeight" + screenHeight);
        // All three checks below may match, and each replaces rl's params, so the last match wins.
        // For example, on a 1920x1080 device that is not a pad, the first two match and rl becomes
        // a square of 1080 - dip2px(58) px.
        if (screenHeight < 1080 || (screenWidth < 2200)) {
            int w = (int) (screenHeight - UIUtils.dip2px(38));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(params);
        }
        if (screenWidth < 2200) {
            int w = (int) (screenHeight - UIUtils.dip2px(58));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(params);
        }

        // A pad overrides both earlier sizes with a square margin of 88dp.
        if (UIUtils.isPad(this)) {
            int w = (int) (screenHeight - UIUtils.dip2px(88));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(params);
        }


        // Loaded user info is kept in userInfoBean.
        userInfoBean = PrefsHelper.getUserInfo();



        initAdapter();
        addAllBullet();
        initAdapterBullet();
        // The close icon ends the screen the same way as the back-key packet.
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /*******************************设置靶纸大小********************************/
        vto = fragmentLayout.getViewTreeObserver();
        // ViewTreeObserver 绑定监听方法
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 当页面发生变化时方法
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // 移除页面绘制完毕监听
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 靶纸高度和宽度固定为123dp; the target area rl is the full size loadTargetSize scales
                mHeight3 = rl.getHeight();
                mWidth3 = rl.getWidth();
                // The grid uses a fixed 123dp instead of the measured fragmentLayout, so one grid
                // unit is 123/20 = 6.15dp until the first target change remeasures it.
                mHeight = UIUtils.dip2px(123);
                mWidth = UIUtils.dip2px(123);
                // 获取父布局中每一格像素的宽度
                mWidthUnit = mWidth / 20.0;
                // 获取父布局中每一格像素的高度
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });
        // The listener is also stored in notifyListener so onDestroy can unregister the same
        // instance from MainActivity.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                //1.过滤重复数据
                if (MyByteUtils.byteArrayToHexString(characteristic.getValue()).equals(s) && System.currentTimeMillis() - sTime < 500) {
                    return;
                }
                // s and sTime keep the last accepted packet. An identical packet within 500 ms is
                // dropped: a repeat 300 ms later returns early, while one 600 ms later is handled
                // again.
                s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                sTime = System.currentTimeMillis();


                LogUtil.i("蓝牙", s);
                // The hex string has two characters per byte, so substring(4,6) is the third byte
                // and substring(12,14) the seventh; "03" with "01" closes the screen.
                if (s.substring(4,6).equals("03")&&s.substring(12,14).equals("01")){
                    //返回键
                    finish();
                }
                // "03" with "02" cycles the target size, which also clears holes and rings.
                if (s.substring(4,6).equals("03")&&s.substring(12,14).equals("02")){
                    //更换靶纸
                    loadTargetSize();
                }

                // Hit packets have "02" in the fourth byte and need at least 36 hex characters;
                // once canShoot is false at game end, hits are ignored.
                if (s.substring(6, 8).equals("02")&&canShoot) {
                    // Each 8-digit field is parsed as unsigned, then shortValue keeps only the low
                    // 16 bits as a signed value. For example, "0000FF38" gives -200, which becomes
                    // -0.2.
                    BigInteger bi1 = new BigInteger(s.substring(12, 20), 16);
                    BigInteger bi2 = new BigInteger(s.substring(20, 28), 16);
                    BigInteger bi3 = new BigInteger(s.substring(28, 36), 16);
                    double ring = bi1.shortValue() / 1000.0; // ring
                    // x and y are doubled into grid units, and y is negated, so a positive raw y
                    // ends up lower on screen; beforeX and beforeY keep the raw values for the
                    // debug text.
                    double x = bi2.shortValue() / 1000.0 * 2; // x
                    double y = -bi3.shortValue() / 1000.0 * 2; // y
                    double beforeX = bi2.shortValue() / 1000.0; // x
                    double beforeY = bi3.shortValue() / 1000.0; // y

                    // If the bound views are null, the packet is dropped before any score or list
                    // changes.
                    if(tvBeforeXy==null){
                        return;
                    }
                    tvBeforeXy.setText("原始x: " + String.valueOf(beforeX) + "，原始y: " + String.valueOf(beforeY));
                    tvNowXy.setText("现在x: " + String.valueOf(x) + "，现在y: " + String.valueOf(y));

                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);

                    // A ring of 1.0 or more counts as a hit and gets a hole, and anything lower is
                    // stored as a miss ("脱靶").
                    if (ring >= 1.0) {
                        sumPoint++;

                        // Truncates to one decimal with a dot separator. For example, ring 10.96
                        // becomes "10.9" and 8.04 becomes "8.0".
                        DecimalFormat f = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        f.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = f.format(ring);
                        Float e = Float.parseFloat(mRingNum + "");
                        // The float round trip is rounded back to one decimal, so "10.9" (stored
                        // as 10.8999996...) is again "10.9".
                        String val = new BigDecimal(e).setScale(1, BigDecimal.ROUND_HALF_UP) + "";
                        mRingNum = val;

                        LogUtil.i("testBug", Double.parseDouble(f.format(ring)));
                        LogUtil.i("testBug", mRingNum); // 四舍五入ring
                        LogUtil.i("testBug", mRingSum);
                        // mRingSum adds the truncated ring, e.g. 10.9 + 8.0 = 18.9, but the screen
                        // shows the hit count sumPoint.
                        mRingSum += Double.parseDouble(f.format(ring));
                        LogUtil.i("testBug", mRingSum + "");
                        Float x1 = Float.parseFloat(mRingSum + "");
                        String val1 = new BigDecimal(x1).setScale(1, BigDecimal.ROUND_HALF_UP) + "";
                        tvRingSum.setText(sumPoint + "");
                    } else {
                        // A miss still goes into mRingNumList, so it counts for timing and the
                        // list but not for sumPoint or a hole.
                        mRingNum = "脱靶";
                    }

                    // Inserting at index 0 keeps the list newest first, which the three-shot check
                    // below relies on.
                    mRingNumList.add(0, mRingNum);
                    // The first entry starts the clock. Later entries show the seconds since then;
                    // for example, a shot 4250 ms after the first shows "用时4.3秒".
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", firstShootTime + "");
                    } else {
                        mUseTimes = (System.currentTimeMillis() - firstShootTime) / 1000.0f;
                        LogUtil.i("SingleTargetActivity", "" + System.currentTimeMillis());
                        LogUtil.i("SingleTargetActivity", "" + (System.currentTimeMillis() - firstShootTime));
                        LogUtil.i("SingleTargetActivity", "" + mUseTimes);
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                        // 最近三发都超过10环时显示枪神
                        if (mRingNumList.size() >= 3) {
                            String ring1 = mRingNumList.get(0);
                            // Each of the three newest entries must be a hit with a value above
                            // 10; a ring of exactly 10.0 does not qualify.
                            if (!ring1.equals("脱靶") && Float.valueOf(ring1.replace("环", "")) > 10) {
                                String ring2 = mRingNumList.get(1);
                                if (!ring2.equals("脱靶") && Float.valueOf(ring2.replace("环", "")) > 10) {
                                    String ring3 = mRingNumList.get(2);
                                    if (!ring3.equals("脱靶") && Float.valueOf(ring3.replace("环", "")) > 10) {
                                        if (!hasVISIBLEShootGunGod) {
                                            ivShootGunGod.setVisibility(View.VISIBLE);
                                            ivShootGunGod2.setVisibility(View.VISIBLE);
                                            hasVISIBLEShootGunGod = true;

                                            // Hides both gun-god images after 2000 ms on the main
                                            // handler.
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

                    // Both adapters are refreshed after every hit packet, including misses.
                    mRingNumAdapter.notifyDataSetChanged();
                    mRingNumAdapterBullet.notifyDataSetChanged();
                    // 命中时动态生成子弹孔
                    if (ring >= 1) {
                        if (mImageList.size() > 0) {
                            // 之前的子弹孔（靶心除外）换成旧弹孔图片
                            for (int i = 0; i < mImageList.size(); i++) {
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.mipmap.bullet_brfore);
                                }
                            }
                        }

                        // A new ImageView is made for each hit and kept in imageView and
                        // layoutParams until the next one.
                        imageView = new ImageView(mContext);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        // 靶心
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
                            // 靶孔
                            imageView.setImageResource(R.mipmap.bullet_now);
                        }
                        // The hole is 10dp square, and subtracting mImageHalf (5dp) centres it on
                        // the shot point.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        mImageHalf = DensityUtil.dp2px(mContext, 5); // 子弹孔的一半

                        // 处理x，y为正或负的情况
                        if (x > 0 && y > 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y < 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf +  UIUtils.dip2px(toRightDp - toRightDp2);
                            imageView.setLayoutParams(layoutParams);
                        }

                        // The hole goes onto the plate getUpGun reports now, before the delayed
                        // dowmGun changes the rotations. The ring text is stored as its tag for
                        // the old-hole check, and the plate falls 1000 ms later.
                        if (layoutParams != null) {
                            tvLeftTop
                                    .setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            getUpGun().addView(imageView, layoutParams);
                            imageView.setTag(mRingNum);
                            mImageList.add(imageView);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dowmGun();
                                }
                            }, 1000);
                        }
                    }
                }
            }
        });




        // The same size cycle as the "03"/"02" packet.
        tvChangeSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTargetSize();
            }
        });
        // The round timer starts as soon as the view is set up, not at the first shot, with guns
        // 21-24 down so that the first hit turns iv_gun20 and raises iv_gun21.
        clearGuns(0);
        // Starting the timer here begins the 50-second round before any shot.
        countDownTimer.start();
        tv_end_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay resets the score, the guns, the rotations, mRingNumList and the drawn
                // holes, then restarts the timer and the spin.
                tvRingSum.setText("0");
                // Holes are removed from their plates before the guns are reset.
                removeAllGunView();
                clearGuns(0);
                if(rl_all1.getRotationX()==75){
                    rl_all1.setRotationX(0);
                }
                sumPoint=0;
                rl_end.setVisibility(View.GONE);
                countDownTimer.start();
                // Re-enabling canShoot lets hit packets through again.
                canShoot = true;

                rotate();
                // Raises iv_gun20 again, the plate dowmGun drops when 21-24 are all down.
                iv_gun20.setRotationY(0);
            }
        });

    }

    /**
     * Drops the raised plate and raises the next one. Each later check overrides the earlier one,
     * so the highest of iv_gun21..iv_gun24 that is not at its down angle is chosen, with iv_gun20
     * as the default. For example, after clearGuns all four are down, so iv_gun20 falls and index
     * 0 raises iv_gun21.
     */
    private void dowmGun() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_gun20, "rotationY", 0, 75);
        int gunIndex = 0 ;
        if (iv_gun21.getRotationX() != 75){
            animator = ObjectAnimator.ofFloat(iv_gun21, "rotationX", 0, 75);
            gunIndex = 1;
        }
        if (iv_gun22.getRotationY() != 75){
            animator = ObjectAnimator.ofFloat(iv_gun22, "rotationY", 0, 75);
            gunIndex = 2;
        }
        if (iv_gun23.getRotationY() != -75){
            animator = ObjectAnimator.ofFloat(iv_gun23, "rotationY", 0, -75);
            gunIndex = 3;
        }
        if (iv_gun24.getRotationX() != 75){
            animator = ObjectAnimator.ofFloat(iv_gun24, "rotationX", 0, 75);
            gunIndex = 4;
        }
        // The drop takes 300 ms, and upNextGun starts the next raise at the same time.
        animator.setDuration(300).start();
        upNextGun(gunIndex);

    }

    /**
     * Returns the plate of the raised gun, read from the guns' down angles as dowmGun reads them:
     * the last of iv_gun21..iv_gun24 that is not down, or rl_all1 (iv_gun20) if all four are.
     * New bullet holes are added to this container.
     */
    ViewGroup getUpGun(){
        ViewGroup viewGroup1 = rl_all1;
        if(iv_gun21.getRotationX() != 75){
            viewGroup1 = rl_all2;
        }
        if(iv_gun22.getRotationY() != 75){
            viewGroup1 = rl_all3;
        }
        if(iv_gun23.getRotationY() != -75){
            viewGroup1 = rl_all4;
        }
        // These tests must match dowmGun's so a hole lands on the plate that falls next.
        if(iv_gun24.getRotationX() != 75){
            viewGroup1 = rl_all5;
        }
        return viewGroup1;
    }

    /**
     * Puts iv_gun21..iv_gun24 at their down angles without animation; iv_gun20 is left as it is.
     */
    void clearGuns(int i){
        iv_gun21.setRotationX(75);
        iv_gun22.setRotationY(75);
        iv_gun23.setRotationY(-75);
        iv_gun24.setRotationX(75);
    }
    // 动画显示枪
    void upNextGun(int index) {
        // Index 0, after iv_gun20 falls, uses this default and raises iv_gun21; indexes 1-3 raise
        // the gun after the one that fell.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_gun21, "rotationX", 75, 0);
        switch (index) {
            case 1:
                animator = ObjectAnimator.ofFloat(iv_gun22, "rotationY", 75, 0);

                break;
            case 2:
                animator = ObjectAnimator.ofFloat(iv_gun23, "rotationY", -75, 0);
                break;
            case 3:
                animator = ObjectAnimator.ofFloat(iv_gun24, "rotationX", 75, 0);
                break;
            // Index 4 means iv_gun24 fell, so there is no plate left and the round ends early.
            case 4:
                // 游戏结束
                if (tvCode != null) {
                    canShoot = false;
                    tvCode.setText("50s");
                    rl_end.setVisibility(View.VISIBLE);
                    tv_end_score.setText(sumPoint+" Points");
                    // Cancelling the timer stops onFinish from running for this round, and
                    // clearAnimation stops the rl_main spin.
                    countDownTimer.cancel();
                    rl_main.clearAnimation();
                }

                return;
        }
        animator.setDuration(300).start();
    }

    /**
     * Resizes the target to the next size step, remeasures the grid and clears all holes and
     * rings.
     */
    private void loadTargetSize() {
        // 3 wraps to 1, and 1 and 2 step up, giving scales 0.5, 0.75 and 1.
        if (targetSize == 3) {
            targetSize = 1;
        } else {
            targetSize++;
        }

        float scale = 1;
        if (targetSize == 3) {
            scale = 1f;
        } else if (targetSize == 2) {
            scale = 0.75f;
        } else if (targetSize == 1) {
            scale = 0.5f;
        }
        // Sizes are taken from rl's first measured size, e.g. mWidth3 800 at scale 0.5 gives 400
        // px.
        int widthPx = (int) (mWidth3 * scale);
        int heightPx = (int) (mHeight3 * scale);

        // rl, fragmentLayout and ivGun get the same new size; the centre rule is then added to the
        // params object rl now holds.
        rl.setLayoutParams(new RelativeLayout.LayoutParams(widthPx, heightPx));
        fragmentLayout.setLayoutParams(new RelativeLayout.LayoutParams(widthPx, heightPx));
        ivGun.setLayoutParams(new RelativeLayout.LayoutParams(widthPx, heightPx));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);


        // Once the new layout is done, the grid is taken from fragmentLayout's real size instead
        // of the fixed 123dp; the listener removes itself so it runs once per change.
        vto = fragmentLayout.getViewTreeObserver();
        // ViewTreeObserver 绑定监听方法
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 当页面发生变化时方法
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // 移除页面绘制完毕监听
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取父布局高度
                mHeight = fragmentLayout.getHeight();
                // 获取父布局宽度
                mWidth = fragmentLayout.getWidth();
                // 获取父布局中每一格像素的宽度
                mWidthUnit = mWidth / 20.0;
                // 获取父布局中每一格像素的高度
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });

        // 更换靶纸后清空子弹孔和环数
        hasVISIBLEShootGunGod = false;
        tvRingTime.setText("更换靶纸中。。");
        // fragmentLayout is emptied, and removeAllGunView takes holes off the gun plates and
        // clears both lists.
        fragmentLayout.removeAllViews();
        removeAllGunView();
        // The ring total is reset, but sumPoint is kept, so the hit count shown stays the same.
        mRingSum = 0;
        tvRingSum.setText(sumPoint + "");

        addAllBullet();
        mRingNumAdapter.notifyDataSetChanged();
        mRingNumAdapterBullet.notifyDataSetChanged();
    }

    /******************************* 动态生成子弹孔渲染数据 ************************************/
    private int mHeight, mHeight3; // 靶纸实际高度 mHeight
    private int mWidth, mWidth3; // 靶纸实际宽度
    private double mHeightUnit; // 每一格的像素高度
    private double mWidthUnit; // 每一格的像素宽度
    /**
     * Every drawn hole on any plate, in the order drawn; removeAllGunView uses it to detach them.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    private List<String> mRingNumList = new ArrayList<>(); // 存环数的数组
    /**
     * The last shot's formatted ring or "脱靶"; it is also the tag set on a new hole.
     */
    private String mRingNum = "";
    private int mImageHalf = 0; // 子弹孔的一半
    private double mRingSum = 0; // 环数相加和
    private float mUseTimes = 0; // 第一发到最近一发的用时
    private long firstShootTime = 0; // 第一次打环的时间
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    //子弹
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    private FrameLayout.LayoutParams layoutParams;
    private ImageView imageView;

    /**
     * Runs the 2000 ms hides of the overlay images.
     */
    private Handler myHanlder = new Handler();

    /****************************** 动态生成子弹孔渲染数据 *************************************/
    private UserInfoBean userInfoBean;


    private double zoomNow = 1;

    /**
     * Last accepted packet as a hex string, and when it arrived, for the 500 ms duplicate filter.
     */
    String s = "";
    long sTime = 0;
    /**
     * False between the end of a round and replay; hit packets are ignored while it is false.
     */
    private boolean canShoot = true;

    /**
     * Counts down 50 s in 1 s ticks; start() is called in initView and again on replay.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(50 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 49500 ms shows "49s".
            int time = (int) (millisUntilFinished / 1000);
            String d = time + "";
            if (tvCode != null) tvCode.setText(d + "s");
        }

        @Override
        public void onFinish() {

            // Shows the same end panel as upNextGun's index 4 and stops accepting hits.
            if (tvCode != null) {
                canShoot = false;
                tvCode.setText(50 + "s");
                rl_end.setVisibility(View.VISIBLE);
                tv_end_score.setText(sumPoint+" Points");
            }

        }
    };
    /**
     * Number of hits (ring >= 1.0) this round; replay resets it, a target change does not.
     */
    private int sumPoint;

    /**
     * Lists mRingNumList newest first, each row numbered from 1 by adapter position.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item + " 环");
                // Row 1 is always the newest shot because entries are inserted at index 0.
                helper.setText(R.id.tv_count, helper.getAdapterPosition() + 1 + "");
                TextView view = helper.getView(R.id.tv_num);
                helper.getAdapterPosition();
            }
        };

        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * Horizontal bullet row: an item of 0 gets the "true" box image and any other value the
     * "false" one.
     */
    private void initAdapterBullet() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                ImageView view = helper.getView(R.id.iv_count);
                if (item.intValue() == 0) {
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

    /**
     * Takes the holes off the plates and clears the hole and ring lists.
     */
    void removeAllGunView() {
        // Each hole is detached from whichever plate it was added to, so it must have a parent
        // here.
        for (ImageView hole : mImageList) {
            ((ViewGroup) hole.getParent()).removeView(hole);
        }
        mImageList.clear();
        mRingNumList.clear();
        // Only the ring list adapter is refreshed; mImageList has no adapter.
        mRingNumAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_overturn2;
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        // Unregistering first stops BLE packets from reaching this screen, and cancelling the
        // timer stops onTick and onFinish after it is gone.
        MainActivity.removeNotify(notifyListener);
        countDownTimer.cancel();
        super.onDestroy();
    }

}
