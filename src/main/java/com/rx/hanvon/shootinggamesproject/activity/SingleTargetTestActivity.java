/*
 * Shows one shooting target live from BLE notifications. Each packet whose fourth byte is 02 is
 * decoded into a ring score and x/y coordinates. The score goes to the front of a list shown by a
 * RecyclerView, is added to a running total and timer, and a 10dp bullet-hole image is drawn on a
 * 20×20-unit grid over fragmentLayout. When a shot arrives with five already listed, rl is first
 * saved as a PNG history record and the paper is reset. A hole inside the movable ivRotate square
 * counts as a target hit. A one-time layout listener must measure fragmentLayout before holes can
 * be placed, and onDestroy removes the BLE listener.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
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
import java.util.Random;

public class SingleTargetTestActivity extends BaseLocalActivity {

    FrameLayout fragmentLayout;
    RelativeLayout rl;
    ImageView ivFinish;
    TextView tvRingTime;
    TextView tvWidthHeight;
    LinearLayout llRingHistory;
    TextView tvBeforeXy;
    TextView tvNowXy;
    RecyclerView recycle;
    ImageView ivRotate;
    TextView tvLeftTop;
    TextView tvNumOne;
    ImageView ivShootHitEye;
    TextView tvRingSum;
    ImageView ivShootGunGod;

    private FrameLayout.LayoutParams layoutParams;
    /**
     * Every hole added since the screen opened; only added to, so the recolouring loop walks holes
     * from earlier papers too.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    /**
     * Newest shot first; it holds at most five, because a sixth shot saves and clears it before
     * being added.
     */
    private List<String> mRingNumList = new ArrayList<>();
    /**
     * Label of the latest shot: a one-decimal score plus 环, or 脱靶 for a miss. It is also set as
     * the hole's tag.
     */
    private String mRingNum = "";
    /**
     * Half the 10dp hole size, subtracted from both margins so the hole's centre, not its corner,
     * sits on the point.
     */
    private int mImageHalf = 0;

    /**
     * The width and height are split into twenty units each, so the centre is at 10 units and a
     * coordinate of ±10 reaches an edge.
     */
    private int mHeight;//控件的高度
    private int mWidth;//控件的宽度
    private double mWidthUnit;//每等分宽度
    private double mHeightUnit;//每等分高度
    FrameLayout.LayoutParams layoutParamsRotate;
    /**
     * Keeps the gun-god badge from showing twice on one paper; it is cleared once the list reaches
     * five.
     */
    private boolean hasVISIBLEShootGunGod;
    /**
     * Sum of the truncated scores on the current paper, kept rounded to tenths.
     */
    private double mRingSum = 0;
    /**
     * Seconds from the first shot to the latest shot on the current paper.
     */
    private float mUseTimes = 0;
    private long firstShootTime = 0;

    private ImageView imageView;
    /**
     * Created with the activity, so the delayed hide and move runnables run on the main thread.
     */
    private Handler myHanlder = new Handler();

    @Override
    public void initView(Bundle savedInstanceState) {
        initAdapter();
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleTargetTestActivity.this.finish();
            }
        });
        llRingHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RingHistoryActivity.class);
            }
        });
        //获取控件高度和宽度
        ViewTreeObserver vto = fragmentLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once, so sizes come from the first
                // layout only.
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                SingleTargetTestActivity.this.mHeight = fragmentLayout.getHeight();
                SingleTargetTestActivity.this.mWidth = fragmentLayout.getWidth();
                // Example: a 1000px-wide layout gives a 50px unit.
                SingleTargetTestActivity.this.mWidthUnit = mWidth / 20.0;
                SingleTargetTestActivity.this.mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });
//获取旋转按钮的距离左边、上边值
        layoutParamsRotate = (FrameLayout.LayoutParams) ivRotate.getLayoutParams();
        // layoutParamsRotate is the same object the move runnable later changes and reapplies, so
        // the hit test always reads ivRotate's current margins.
        LogUtil.i("距离左边1: " + layoutParamsRotate.leftMargin + "，距离上边: " + layoutParamsRotate.topMargin);



        // The listener is stored in notifyListener in the same expression so onDestroy can remove
        // this exact instance.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                // The hex string has two characters per byte, so substring(6, 8) is the fourth
                // byte; any other value there ends the callback.
                String strNotify = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                LogUtil.i("蓝牙", strNotify);
                if (!strNotify.substring(6, 8).equals("02")) {
                    return;
                }
                // This runs before the new shot is added, so five earlier shots are saved when the
                // sixth arrives, and that sixth shot starts the fresh paper.
                if (mRingNumList.size() == 5) {
                    showToast("更换靶纸");
                    if (rl == null) {
                        return;
                    }
                    rl.setDrawingCacheEnabled(false);
                    rl.buildDrawingCache();

                    // mWidth and mHeight must already be set by the layout listener, since
                    // createBitmap needs positive sizes.
                    Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bmp);
                    rl.draw(canvas);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

                    RingHistoryBean ringHistoryBean = new RingHistoryBean();
                    // The PNG bytes are stored as a hex string.
                    ringHistoryBean.setHex(MyByteUtils.byteArrayToHexString(baos.toByteArray()));
                    ringHistoryBean.setRing(tvRingSum.getText().toString());
                    ringHistoryBean.setUserTimes(mUseTimes);
                    ringHistoryBean.setTime(System.currentTimeMillis());
                    ringHistoryBean.setList(mRingNumList);
                    ringHistoryBean.setSumRing(mRingSum);
                    ringHistoryBean.save();

                    tvRingTime.setText("更换靶纸中。。");
                    mRingSum = 0;
                    mRingNumList.clear();
                    tvRingSum.setText("0.0环");
                }
//收命中数据
                BigInteger ring = new BigInteger(strNotify.substring(12, 20), 16);
                // Ring, x and y are each four bytes (eight hex chars) starting at byte 6.
                // shortValue keeps only the low 16 bits as a signed number, so 0000FC18 gives
                // -1000 and -1.0 after dividing by 1000.
                BigInteger x = new BigInteger(strNotify.substring(20, 28), 16);
                BigInteger y = new BigInteger(strNotify.substring(28, 36), 16);
                double ringZ = ring.shortValue() / 1000.0;
                // Screen coordinates double the raw value and flip y: raw x -1.0 and y 0.5 give xZ
                // -2.0 and yZ -1.0.
                double xZ = x.shortValue() / 1000.0 * 2;
                double yZ = -y.shortValue() / 1000.0 * 2;

                // Unscaled values, only shown in tvBeforeXy for comparison.
                double x1 = x.shortValue() / 1000.0;
                double y2 = y.shortValue() / 1000.0;

                if (tvBeforeXy == null) {
                    return;
                }
                tvBeforeXy.setText("原始x: " + String.valueOf(x1) + "，原始y: " + String.valueOf(y2));
                tvNowXy.setText("现在x: " + String.valueOf(xZ) + "，现在y: " + String.valueOf(yZ));
                Log.i("蓝牙", "SingleTargetTestActivity-x和y的数据: x====" + xZ + ", y=====" + yZ + ", ring======" + ringZ);
                Log.i("蓝牙", "SingleTargetTestActivity-原始x和y的数据: x====" + x1 + ", y=====" + y2 + ", ring======" + ringZ);
                if (ringZ >= 1) {
                    // Locale.US forces a dot so the text can be parsed back with parseDouble. DOWN
                    // truncates instead of rounding, so 9.87 shows as 9.8.
                    DecimalFormat format = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                    format.setRoundingMode(RoundingMode.DOWN);
                    mRingNum = format.format(ringZ) + "环";
                    // The truncated score is added, and the sum is rounded to tenths to drop
                    // floating-point drift: 9.8 + 10.3 gives 20.1.
                    mRingSum = Math.round((mRingSum + Double.parseDouble(format.format(ringZ))) * 10) / 10.0;
                    tvRingSum.setText(format.format(mRingSum) + "环");
                } else {
                    // Scores below 1 count as a miss and leave the sum unchanged.
                    mRingNum = "脱靶";
                }
                // Inserting at index 0 keeps the newest shot first, which the adapter draws large.
                mRingNumList.add(0, mRingNum);
                // The first shot on a paper starts the clock; each later shot updates the elapsed
                // time.
                if (mRingNumList.size() == 1) {
                    firstShootTime = System.currentTimeMillis();
                    LogUtil.i("SingleTargetTestActivity", firstShootTime + "");
                } else {
                    mUseTimes = (System.currentTimeMillis() - firstShootTime) / 1000f;
                    LogUtil.i("SingleTargetTestActivity", System.currentTimeMillis() + "");
                    LogUtil.i("SingleTargetTestActivity", new Object[]{(System.currentTimeMillis() - firstShootTime) + ""});
                    LogUtil.i("SingleTargetTestActivity", mUseTimes + "");

                    // String.format uses the device locale here, unlike the ring format.
                    tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                    //最早三枪都超过十环时显示神枪手图标
                    if (mRingNumList.size() >= 3) {
                        // Because the newest shot is first, the last three indices are the
                        // earliest three shots. Each must be a hit that parses above 10 once 环 is
                        // stripped.
                        String ringNum1 = mRingNumList.get(mRingNumList.size() - 1);
                        if (!ringNum1.equals("脱靶") && Float.valueOf(ringNum1.replace("环", "")) > 10) {
                            String ringNum2 = mRingNumList.get(mRingNumList.size() - 2);
                            if (!ringNum2.equals("脱靶") && Float.valueOf(ringNum2.replace("环", "")) > 10) {
                                String ringNum3 = mRingNumList.get(mRingNumList.size() - 3);
                                if (!ringNum3.equals("脱靶") && Float.valueOf(ringNum3.replace("环", "")) > 10 && !hasVISIBLEShootGunGod) {
                                    ivShootGunGod.setVisibility(View.VISIBLE);
                                    hasVISIBLEShootGunGod = true;
                                    // The badge hides after one second; the flag stays set until
                                    // the paper is full.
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

                // With five shots the paper is full, so the next paper may show the badge again.
                if (mRingNumList.size() == 5) {
                    hasVISIBLEShootGunGod = false;
                }
                mRingNumAdapter.notifyDataSetChanged();

                //添加弹孔，闪烁命中动画
                if (ringZ >= 1) {
                    // All earlier holes switch to the unselected image except those whose tag
                    // contains 10.9, which keep the centre image.
                    if (mImageList.size() > 0) {
                        for (int i = 0; i < mImageList.size(); i++) {
                            if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                mImageList.get(i).setImageResource(R.drawable.iv_bullet_hole_un_select);
                            }
                        }
                    }
                    imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Shots of 10.9 or more get the centre image and show ivShootHitEye for one
                    // second.
                    if (ringZ >= 10.9) {
                        imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                        //显示命中动画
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
                    // The new view's own params are reused, resized to 10dp square.
                    layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = DensityUtil.dp2px(mContext, 10);
                    layoutParams.height = DensityUtil.dp2px(mContext, 10);
                    mImageHalf = DensityUtil.dp2px(mContext, 5);
                    // Every branch comes to left = (int)(mWidthUnit*(10+xZ)) - mImageHalf and top
                    // = (int)(mHeightUnit*(10-yZ)) - mImageHalf. Example: at 1000×800 the units
                    // are 50 and 40, and xZ -2, yZ 1 give left 400 and top 360 before subtracting
                    // the half.
                    if (xZ > 0 && yZ > 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 + mWidthUnit * xZ) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * yZ) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (xZ > 0 && yZ < 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 + mWidthUnit * xZ) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 + -mHeightUnit * yZ) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (xZ < 0 && yZ > 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - -mWidthUnit * xZ) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * yZ) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (xZ < 0 && yZ < 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - -mWidthUnit * xZ) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 + -mHeightUnit * yZ) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (xZ == 0 && yZ == 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (xZ == 0 && yZ > 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * yZ) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (xZ == 0 && yZ < 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10 + -mHeightUnit * yZ) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (xZ > 0 && yZ == 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 + mWidthUnit * xZ) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    } else if (xZ < 0 && yZ == 0) {
                        layoutParams.leftMargin = (int) (mWidthUnit * 10 - -mWidthUnit * xZ) - mImageHalf;
                        layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                        imageView.setLayoutParams(layoutParams);
                    }
                    if (layoutParams != null) {
                        tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                        LogUtil.i("距离左边1: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                        // The tag is the shot label, which the recolouring loop later checks for
                        // 10.9.
                        fragmentLayout.addView(imageView, layoutParams);
                        imageView.setTag(mRingNum);
                        mImageList.add(imageView);
//                        判断有没有击中目标
                        if (layoutParams.leftMargin > layoutParamsRotate.leftMargin && layoutParams.leftMargin < layoutParamsRotate.leftMargin + UIUtils.dip2px(100) && layoutParams.topMargin > layoutParamsRotate.topMargin && layoutParams.topMargin < layoutParamsRotate.topMargin + UIUtils.dip2px(100)) {
                            // Reached only when the hole's top-left margins fall strictly inside a
                            // 100dp square placed at ivRotate's margins; the hole's centre is not
                            // used.
                            ToastUtils.showToast(SingleTargetTestActivity.this, "击中目标");
                            ivRotate.setImageResource(R.drawable.login_agree_normal);
                            // After two seconds ivRotate moves to a random margin of 1–200 dp left
                            // and 1–151 dp top. The hole that is hidden is the one that hit the
                            // target.
                            final ImageView hitImageView = imageView;
                            // A final local is needed because the imageView field is overwritten
                            // by any shot that lands within the two seconds.
                            myHanlder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivRotate.setImageResource(R.drawable.login_agree_select);
                                    Random random = new Random();
                                    int leftMar = random.nextInt(200) + 1;
                                    int topMar = random.nextInt(151) + 1;
                                    LogUtil.i("距离左边2: " + leftMar + "，距离上边: " + topMar);
                                    layoutParamsRotate.leftMargin = UIUtils.dip2px(leftMar);
                                    layoutParamsRotate.topMargin = UIUtils.dip2px(topMar);
                                    ivRotate.setLayoutParams(layoutParamsRotate);
                                    ivRotate.setVisibility(View.VISIBLE);
                                    hitImageView.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rows show the strings from mRingNumList, one per shot.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView tvNum = (TextView) helper.getView(R.id.tv_num);
                // Row 0 is the newest shot, drawn larger and fully opaque; older rows are smaller
                // and partly transparent.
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
        // The BLE listener changes mRingNumList and then calls notifyDataSetChanged to redraw.
        mRingNumAdapter.setNewData(mRingNumList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_test;
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener stored when initView registered it.
        MainActivity.removeNotify(notifyListener);
    }
}
