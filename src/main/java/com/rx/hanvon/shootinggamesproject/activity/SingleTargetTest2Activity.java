/*
 * Turns shot readings that arrive as Bluetooth notifications into a scored target display. Each
 * reading is parsed from hex into a ring value and an x/y offset, then added to a newest-first
 * list shown in a RecyclerView, summed, timed, and drawn as a bullet-hole image inside
 * fragmentLayout. Hole placement depends on the frame size measured after the first layout pass,
 * which also starts a circular animation of ivRotate; each new hole is then tested against six
 * target images. A reading that arrives when five are already listed first saves a PNG snapshot of
 * rl with the score data as a RingHistoryBean and resets the score. The listener is registered
 * through MainActivity.setNotify, and onDestroy removes it and stops the animator.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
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
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

/**
 * The score list, running total, hole images and layoutParams are fields because the notification
 * listener updates them on each reading and toastImageView1 reads the newest hole's margins
 * afterwards.
 */
public class SingleTargetTest2Activity extends BaseLocalActivity {
    @BindView(R.id.ll_ring_history)
    LinearLayout llRingHistory;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    TextView tvNumOne;
    @BindView(R.id.tv_width_height)
    TextView tvWidthHeight;
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_before_xy)
    TextView tvBeforeXy;
    @BindView(R.id.tv_now_xy)
    TextView tvNowXy;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.iv_shoot_gun_god)
    ImageView ivShootGunGod;
    @BindView(R.id.iv_shoot_hit_eye)
    ImageView ivShootHitEye;
    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R.id.iv_rotate2)
    ImageView ivRotate2;
    @BindView(R.id.iv_rotate3)
    ImageView ivRotate3;
    @BindView(R.id.iv_rotate4)
    ImageView ivRotate4;
    @BindView(R.id.iv_rotate5)
    ImageView ivRotate5;
    @BindView(R.id.iv_rotate6)
    ImageView ivRotate6;


    @BindView(R.id.tv_ring_time)
    TextView tvRingTime;
    @BindView(R.id.tv_ring_sum)
    TextView tvRingSum;

    RelativeLayout.LayoutParams layoutParamsRotate;
    RelativeLayout.LayoutParams layoutParamsRotate2;
    RelativeLayout.LayoutParams layoutParamsRotate3;
    RelativeLayout.LayoutParams layoutParamsRotate4;
    RelativeLayout.LayoutParams layoutParamsRotate5;
    RelativeLayout.LayoutParams layoutParamsRotate6;


    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;

    /**
     * One twentieth of fragmentLayout's width in pixels: the frame is treated as 20 by 20 units
     * with the target centre at 10 units on each axis. Both units stay 0 until the first layout
     * pass sets them.
     */
    private double mWidthUnit;
    private double mHeightUnit;

    private ImageView imageView;
    private List<ImageView> mImageList = new ArrayList<>();


    private FrameLayout.LayoutParams layoutParams;
    /**
     * Newest first: each reading is inserted at index 0, so position 0 is the latest shot. This
     * same list is handed to the adapter in initAdapter.
     */
    private List<String> mRingNumList = new ArrayList<>();
    /**
     * Text for the latest reading, such as "10.9环" or "脱靶"; it also becomes the tag of the hole
     * drawn for it.
     */
    private String mRingNum = "";


    /**
     * Half of the 10 dp hole size in pixels, subtracted from both margins so the hole's centre,
     * not its corner, sits on the hit point.
     */
    private int mImageHalf = 0;
    private int mHeight;
    private int mWidth;
    /**
     * Running total kept to one decimal; set back to 0 when a new target paper starts.
     */
    private double mRingSum = 0;


    /**
     * Seconds from the first listed shot to the latest one; it stays 0 until a second shot is
     * listed.
     */
    private float mUseTimes = 0.00000f;
    private long firstShootTime = 0;
    // 是否已经显示过一次了
    private boolean hasVISIBLEShootGunGod;
    private Handler myHanlder = new Handler();
    /**
     * Reused buffer that PathMeasure.getPosTan fills with the x and y of the current point on
     * every animation frame.
     */
    private float mCurrentPosition[] = new float[2];
    /**
     * Holds only the animator made by startRotate2, so cancelling it stops ivRotate's orbit;
     * onDestroy and a hit in toastImageView1 both cancel it.
     */
    private ValueAnimator mRotateAnimator;


    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_test2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initAdapter();

        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRingHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RingHistoryActivity.class);
            }
        });

        // Width and height are 0 until fragmentLayout has been laid out, so measuring the sizes
        // and starting the orbit wait for the first global layout.
        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Unregisters at once so this block runs a single time, even though global layout
                // fires again on later changes, such as each hole added.
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取画布的高
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                // Example: a 400 by 600 px frame gives units of 20 and 30 px, so an offset of 10
                // units from the centre reaches an edge.
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + mWidth + "，高: " + mHeight);


                // startRotate2 is called only for ivRotate, with a start angle of 0.
                startRotate2(ivRotate, 0);

            }
        });


        // 蓝牙数据通知
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                // The offsets below read this text as two characters per byte: substring(6, 8) is
                // the fourth byte, and each 8-character slice is a 4-byte field.
                byte[] value = characteristic.getValue();
                String datas = MyByteUtils.byteArrayToHexString(value);
                LogUtil.i("蓝牙", datas);
                // 弹靶事件

                if (datas.substring(6, 8).equals("02")) {
                    // This check runs before the new reading is added. The sixth reading after
                    // five listed ones therefore first archives the full paper, then becomes the
                    // first entry of the next one.
                    if (mRingNumList.size() == 5) {
                        showToast("更换靶纸");
                        if (rl == null) {
                            return;
                        }
                        rl.setDrawingCacheEnabled(false);
                        rl.buildDrawingCache();
                        // The bitmap takes fragmentLayout's measured size, and rl is drawn into it
                        // from its top-left corner.
                        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        rl.draw(canvas);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 does not change the output;
                        // the bytes are kept as hex text in the bean.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        RingHistoryBean ringHistoryBean = new RingHistoryBean();
                        ringHistoryBean.setHex(MyByteUtils.byteArrayToHexString(bos.toByteArray()));
                        // The total, list and time are read into the bean before they are reset
                        // below, so the saved record holds the finished paper's values.
                        ringHistoryBean.setRing(tvRingSum.getText().toString());
                        ringHistoryBean.setUserTimes(mUseTimes);
                        ringHistoryBean.setTime(System.currentTimeMillis());
                        ringHistoryBean.setList(mRingNumList);
                        ringHistoryBean.setSumRing(mRingSum);
                        ringHistoryBean.save();
                        tvRingTime.setText("更换靶纸中。。");
                        mRingSum = 0;
                        mRingNumList.clear();
                        // The total and the ring list are reset; the drawn holes stay as they are.
                        tvRingSum.setText("0.0环");

                    }

                    // Each field is 4 bytes of hex, but shortValue keeps only the low 16 bits as a
                    // signed value, which allows negative offsets. Example: "00002A94" is 10900,
                    // giving a ring of 10.9; "0000FFFF" is 65535, whose short is -1, giving
                    // -0.001.
                    BigInteger rein1 = new BigInteger(datas.substring(12, 20), 16);//  环数 (*1000)
                    BigInteger rein2 = new BigInteger(datas.substring(20, 28), 16);//  靶位xx
                    BigInteger rein3 = new BigInteger(datas.substring(28, 36), 16);//  靶位yy
                    // A negative ring reading is below 1 and so is listed as a miss.
                    double dRing = (rein1.shortValue() / 1000.0);
                    // Example: raw x 1.5 and raw y 2.0 give dx 3.0 and dy -4.0, and the placement
                    // below puts that hole 3 units right of the centre and 4 units below it.
                    double dx = (rein2.shortValue() / 1000.0) * 2;// x 的值 (原始值 * 2)
                    double dy = -(rein3.shortValue() / 1000.0) * 2;// y 的值  (原始值取反 * 2)
                    double dX2 = (rein2.shortValue() / 1000.0);// 原始的x
                    double dy2 = rein3.shortValue() / 1000.0;// 原始的y
                    if (tvBeforeXy == null) {
                        return;
                    }
                    tvBeforeXy.setText("原始x: " + dX2 + "，原始y: " + dy2);
                    tvNowXy.setText("现在x: " + dx + "，现在y: " + dy);
                    Log.i("蓝牙", "SingleTargetTestActivity-x和y的数据: x====" + dx + ", y=====" + dy + ", ring======" + dRing);
                    Log.i("蓝牙", "SingleTargetTestActivity-原始x和y的数据: x====" + dX2 + ", y=====" + dy2 + ", ring======" + dRing);

                    // 保留一位小数-舍去法
                    if (dRing >= 1) {
                        // Example: 10.96 formats as "10.9", not "11.0". Locale.US keeps the
                        // decimal separator a dot, so Double.parseDouble can read the text back.
                        DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = decimalFormat.format(dRing) + "环";
                        // The truncated value is added, then the sum is rounded to one decimal to
                        // remove binary drift; for example, 20.0999999 times 10 rounds to 201,
                        // which gives 20.1.
                        mRingSum = Math.round((mRingSum + Double.parseDouble(decimalFormat.format(dRing))) * 10) / 10.0;
                        tvRingSum.setText(decimalFormat.format(mRingSum) + "环");
                    } else {
                        mRingNum = "脱靶";
                    }
                    // A miss is listed too, so it counts toward the five-per-paper limit and
                    // toward the timer.
                    mRingNumList.add(0, mRingNum);

                    /**
                     *  一些状态判断
                     */
                    // 计时
                    if (mRingNumList.size() == 1) {
                        // The clock starts at the first entry on each paper, and a miss can be
                        // that first entry.
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetTestActivity", "" + firstShootTime);
                    } else {
                        // Example: 12345 ms after the first shot gives 12.345 s, shown with one
                        // decimal as 12.3.
                        mUseTimes = (System.currentTimeMillis() - firstShootTime) / 1000f;
                        LogUtil.i("SingleTargetTestActivity", "" + System.currentTimeMillis());
                        LogUtil.i("SingleTargetTestActivity", "" + (System.currentTimeMillis() - firstShootTime));
                        LogUtil.i("SingleTargetTestActivity", "" + mUseTimes);
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                        //枪神判断-连续3枪
                        if (mRingNumList.size() >= 3) {
                            // New entries go to index 0, so 0, 1 and 2 are the three
                            // latest entries in the list. Each must be strictly above 10: 10.0
                            // fails and 10.1 passes.
                            String lastShootRing = mRingNumList.get(0);
                            // If any of the three newest entries is a miss, the check stops before
                            // that text is parsed as a number.
                            if (!lastShootRing.equals("脱靶")) {
                                if (Float.valueOf(lastShootRing.replace("环", "")) > 10) {
                                    String last2ShootRing = mRingNumList.get(1);
                                    if (!last2ShootRing.equals("脱靶")) {
                                        if (Float.valueOf(last2ShootRing.replace("环", "")) > 10) {
                                            String last3ShootRing = mRingNumList.get(2);
                                            if (!last3ShootRing.equals("脱靶")) {
                                                if (Float.valueOf(last3ShootRing.replace("环", "")) > 10) {
                                                    // The flag allows the badge to show only once until
                                                    // it is cleared when the list reaches five entries;
                                                    // the image hides again after 1000 ms.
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
                            }
                        }
                    }

                    // 第五发后重置枪神提示
                    if (mRingNumList.size() == 5) {
                        // This runs after the current reading is added, so the fifth shot itself
                        // can still show the badge before the flag is cleared.
                        hasVISIBLEShootGunGod = false;
                    }

                    // The list was changed in place, so the whole RecyclerView is refreshed and
                    // the newest row takes the large position-0 style.
                    mRingNumAdapter.notifyDataSetChanged();


                    // Every scored reading, 1.0 and above, draws a hole.
                    if (dRing >= 1) {
                        if (mImageList.size() > 0) {
                            for (int i = 0; i < mImageList.size(); i++) {
                                // Each hole carries its own ring as its tag. Holes whose ring holds
                                // 10.9 keep their selected image.
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.drawable.iv_bullet_hole_un_select);
                                }
                            }
                        }
                        // The new hole is created after the loop, so it is not yet in mImageList
                        // and keeps its selected image.
                        imageView = new ImageView(mContext);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT));
                        // The comparison uses the untruncated reading: 10.95 counts here, and its
                        // tag "10.9环" also keeps its highlight on later readings.
                        if (dRing >= 10.9) {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                            ivShootHitEye.setVisibility(View.VISIBLE);
                            myHanlder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivShootHitEye.setVisibility(View.GONE);
                                }
                            }, 1000);
                        } else {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_select);
                        }
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        // A 10 dp square; mImageHalf is half of it.
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        mImageHalf = DensityUtil.dp2px(mContext, 5);


                        // 判断弹着点的象限位置
                        if (dx > 0 && dy > 0) {// 右上角
                            // Every branch reduces to left = (10 + dx) units and top = (10 - dy)
                            // units from the frame's corner, less mImageHalf, and the cast
                            // truncates before that subtraction. Example: with a unit of 20 px, dx
                            // 3, dy -4 and a half of 15 px, left is 245 and top is 265. The nine
                            // sign cases cover every combination, so one branch always matches.
                            layoutParams.leftMargin = (int) (dx * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - dy * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (dx > 0 && dy < 0) {// 右下角
                            layoutParams.leftMargin = (int) (dx * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-dy * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (dx < 0 && dy > 0) {// 左上角
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -dx * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - dy * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (dx < 0 && dy < 0) {// 左下角
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -dx * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-dy * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (dx == 0 && dy == 0) {
                            // Dead centre: both margins are the centre point less half the hole.
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (dx == 0 && dy > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - dy * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (dx == 0 && dy < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-dy * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (dx > 0 && dy == 0) {
                            layoutParams.leftMargin = (int) (dx * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (dx < 0 && dy == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -dx * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }

                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            LogUtil.i("距离左边1: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);


                            // The field keeps this same layoutParams object, so the
                            // toastImageView1 calls below read this hole's margins.
                            fragmentLayout.addView(imageView, layoutParams);
                            // The tag is the listed text; the highlight loop searches it for
                            // "10.9" on later readings.
                            imageView.setTag(mRingNum);
                            mImageList.add(imageView);


                            // Each of the six targets is tested against this newest hole only;
                            // earlier holes are not tested again.
                            toastImageView1(ivRotate, 1);
                            toastImageView1(ivRotate2, 2);
                            toastImageView1(ivRotate3, 3);
                            toastImageView1(ivRotate4, 4);
                            toastImageView1(ivRotate5, 5);
                            toastImageView1(ivRotate6, 6);

                        }
                    }


                }

            }
        });

    }

    /**
     * Hit test for one target image: the hole's top-left margin, not its centre, must lie strictly
     * inside a 150 dp square that starts at the view's current x and y, which for ivRotate follow
     * its orbit. On a hit it shows a toast, swaps that target's image and stops the targets'
     * motion.
     */
    void toastImageView1(ImageView imageView, int position) {
        if (layoutParams.leftMargin > imageView.getX() && layoutParams.leftMargin < imageView.getX() + UIUtils.dip2px(150)) {
            if (layoutParams.topMargin > imageView.getY() && layoutParams.topMargin < imageView.getY() + UIUtils.dip2px(150)) {
                ToastUtils.showToast(SingleTargetTest2Activity.this, "击中目标");
                imageView.setImageResource(R.drawable.login_agree_normal);
                // clearAnimation does not stop a ValueAnimator, so ivRotate's orbit ends only
                // through the cancel that follows.
                ivRotate.clearAnimation();
                if (mRotateAnimator != null) {
                    mRotateAnimator.cancel();
                }
                ivRotate2.clearAnimation();
                ivRotate3.clearAnimation();
                ivRotate4.clearAnimation();
                ivRotate5.clearAnimation();
                ivRotate6.clearAnimation();
            }
        }
    }

    /**
     * Rows show the listed ring texts. Row 0, the newest shot, is drawn large and dark; older rows
     * use 24 sp and the same colour at alpha CC.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView tvNum = helper.getView(R.id.tv_num);
                if (helper.getAdapterPosition() == 0) {
                    tvNum.setTextColor(Color.parseColor("#333333"));
                    tvNum.setTextSize(52);
                } else {
                    tvNum.setTextColor(Color.parseColor("#CC333333"));
                    tvNum.setTextSize(24);
                }
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        // The listener adds to and clears mRingNumList itself and then notifies the adapter,
        // rather than passing a new list.
        mRingNumAdapter.setNewData(mRingNumList);
    }


    /**
     * Moves the view around a full circle at constant speed, one lap every 12 seconds, repeating
     * without end, by sampling points along a Path. type is the start angle in degrees, measured
     * clockwise from the right.
     */
    private void startRotate2(ImageView view, int type) {
        Log.i("mathjia_mtl", type + "");
        view.setVisibility(View.VISIBLE);
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        float maxRadius = 100f;


        // 以 type 为起始角度的整圆轨迹
        Path path = new Path();
        // The bounding square runs from 100 dp to 399 dp on both axes, giving a circle 299 dp
        // across with its centre at 249.5 dp. The sampled points are set as the view's x and y,
        // which is its top-left corner.
        path.addArc(new RectF(UIUtils.dip2px(maxRadius), UIUtils.dip2px(maxRadius),
                        UIUtils.dip2px(399f), UIUtils.dip2px(399f)),
                type, 360);

        // forceClosed is true, so getLength covers the whole loop and the animated value runs from
        // 0 to one full lap.
        final PathMeasure pathMeasure = new PathMeasure(path, true);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(12000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Each repeat restarts at 0, the start angle, so the view keeps circling until the
        // animator is cancelled.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPosition = (float) animation.getAnimatedValue();
                // This fills the shared mCurrentPosition array, so no new array is made per frame.
                pathMeasure.getPosTan(currentPosition, mCurrentPosition, null);


                Log.i("test", mCurrentPosition[0] + "    " + mCurrentPosition[1]);

                view.setX(mCurrentPosition[0]);
                view.setY(mCurrentPosition[1]);
            }
        });
        mRotateAnimator = valueAnimator;
        valueAnimator.start();
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        // Passes the same listener object that initView registered.
        MainActivity.removeNotify(notifyListener);
        // Cancelling the endless animator stops its update callback from moving the view after the
        // activity ends.
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
        }
        super.onDestroy();
    }
}
