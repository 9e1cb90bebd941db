/*
 * Shows a shooting target that turns Bluetooth notifications into shot results. The listener
 * registered with MainActivity decodes each frame whose fourth byte is 02 into a ring score and
 * x/y offsets. For each frame it lists the score, updates the running total and elapsed time, and
 * drops a bullet-hole ImageView onto fragmentLayout at the scaled position. Hole placement depends
 * on the layout callback in initView having filled mWidthUnit and mHeightUnit. A paper holds five
 * entries; the next shot frame first saves a snapshot of rl with scores and timing as a
 * RingHistoryBean, then resets the list, total and holes before scoring that frame.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
 * 新的耙子
 */
public class SingleTargetTest3Activity extends BaseLocalActivity {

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
    @BindView(R.id.iv_rotate7)
    ImageView ivRotate7;
    @BindView(R.id.iv_rotate8)
    ImageView ivRotate8;

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_beforeXY)
    TextView tvBeforeXy;
    @BindView(R.id.tv_nowXY)
    TextView tvNowXy;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    @BindView(R.id.tv_leftTop)
    TextView tvLeftTop;
    @BindView(R.id.ll_ringHistory)
    LinearLayout llRingHistory;
    @BindView(R.id.tvRingTime)
    TextView tvRingTime;
    @BindView(R.id.ivFinish)
    ImageView ivFinish;
    @BindView(R.id.iv_shootGunGod)
    ImageView ivShootGunGod;
    @BindView(R.id.iv_ShootHitEye)
    ImageView ivShootHitEye;
    @BindView(R.id.tvRingSum)
    TextView tvRingSum;
    /**
     * 填装图片的布局
     */
    @BindView(R.id.fragmentLayout)
    FrameLayout fragmentLayout;

    @BindView(R.id.tvWidthHeight)
    TextView tvWidthHeight;

    /**
     * Pixel height of fragmentLayout, read once in the global layout callback; also used as the
     * height of the saved snapshot bitmap.
     */
    private int mHeight;
    /**
     * Pixel width of fragmentLayout, read once in the global layout callback; also used as the
     * width of the saved snapshot bitmap.
     */
    private int mWidth;

    /**
     * Bullet-hole views on fragmentLayout for the current paper, oldest first; removed from the
     * layout and cleared when a paper is archived.
     */
    private List<ImageView> mImageList = new ArrayList<>();

    /**
     * Score labels for the current paper, newest at index 0, such as "9.8环" or "脱靶"; its size
     * drives the timer, the three-shot check and the paper change at five entries.
     */
    private List<String> mRingNumList = new ArrayList<>();
    /**
     * Renders mRingNumList, with position 0 drawn large.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;

    /**
     * One twentieth of fragmentLayout's height, so the target spans 20 units with its centre at
     * 10; stays 0 until the layout callback runs.
     */
    private double mHeightUnit;
    /**
     * One twentieth of fragmentLayout's width, so the target spans 20 units with its centre at 10;
     * stays 0 until the layout callback runs.
     */
    private double mWidthUnit;

    /**
     * Label of the latest shot; also stored as the tag of its hole view.
     */
    private String mRingNum = "";
    /**
     * Params of the most recently placed hole; whichShooted reads its margins, so a hole must be
     * placed before that method is called.
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Half the 10dp hole size in pixels, subtracted so the hole's centre, not its corner, lands on
     * the computed point.
     */
    private int mImageHalf = 0;

    /**
     * Running total for the current paper, kept to one decimal place.
     */
    private double mRingSum = 0;
    /**
     * Params of the arrow currently being tested in whichShooted.
     */
    RelativeLayout.LayoutParams layoutParamsRotate;

    //记录整个的用时
    private float mUseTimes = 0;
    /**
     * Set when the first entry of a paper is recorded, miss or not; elapsed time is measured from
     * it.
     */
    private long firstShootTime = 0; //击中靶子的第一下的时间
    /**
     * Limits the three-shot image to once per paper; cleared when the list reaches five entries.
     */
    private boolean hasVISIBLEShootGunGod;//是否已经生存过神炮手的图片

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_test3;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        rotate();//箭头旋转动画

        //各个箭头图标的判断
        listImageView.add(ivRotate);
        listImageView.add(ivRotate2);
        listImageView.add(ivRotate3);
        listImageView.add(ivRotate4);
        listImageView.add(ivRotate5);
        listImageView.add(ivRotate6);
        listImageView.add(ivRotate7);
        listImageView.add(ivRotate8);

        // Must run before the listener below is registered, since each shot frame calls
        // notifyDataSetChanged on mRingNumAdapter.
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
        // View sizes are only known after layout, so they are read in a one-shot global layout
        // callback.
        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizes are captured once and later relayouts do not change
                // the units.
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                // Dividing by 20.0 keeps the fraction: a width of 410 gives 20.5 px per unit.
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;

                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });

        // The listener is kept in notifyListener so onDestroy can pass the same instance to
        // removeNotify.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                String hexNotify = MyByteUtils.byteArrayToHexString(bluetoothGattCharacteristic.getValue());
                LogUtil.i("蓝牙", hexNotify);
                // Characters 6 to 8 of the hex string are the fourth byte; frames where it is not
                // 02 are ignored.
                if (hexNotify.substring(6, 8).equals("02")) { //取到打靶数据
                    // A sixth reading on a full paper first archives the five shown results and
                    // clears the board, then is scored below as the first shot of a new paper.
                    if (mRingNumList.size() == 5) {
                        showToast("更换靶纸");
                        // If rl is null the whole frame is dropped, including its score.
                        if (rl == null) return;
                        rl.setDrawingCacheEnabled(false);
                        rl.buildDrawingCache();
                        // The snapshot uses fragmentLayout's measured size, so it relies on the
                        // layout callback having run; createBitmap rejects a zero width or height.
                        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        rl.draw(canvas);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The PNG bytes are turned into a hex string for the bean.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                        RingHistoryBean ringHistoryBean = new RingHistoryBean();
                        ringHistoryBean.setHex(MyByteUtils.byteArrayToHexString(baos.toByteArray()));
                        ringHistoryBean.setRing(tvRingSum.getText().toString());
                        ringHistoryBean.setUserTimes(mUseTimes);
                        ringHistoryBean.setTime(System.currentTimeMillis());
                        ringHistoryBean.setList(mRingNumList);
                        ringHistoryBean.setSumRing(mRingSum);
                        // Saved before the reset below so it holds the finished paper's total,
                        // time and list.
                        ringHistoryBean.save();

                        tvRingTime.setText("更换靶纸中。。");//时间恢复
                        mRingSum = 0;
                        tvRingSum.setText("0.0环");
                        mRingNumList.clear();
                        // Hole views are removed from the layout before the list is cleared;
                        // clearing the list alone would leave them on screen.
                        for (ImageView hole : mImageList) {
                            fragmentLayout.removeView(hole);
                        }
                        mImageList.clear();
                    }

                    // Each field is 8 hex characters (4 bytes): ring at characters 12 to 20, x at
                    // 20 to 28, y at 28 to 36.
                    BigInteger ringNum = new BigInteger(hexNotify.substring(12, 20), 16);
                    BigInteger x = new BigInteger(hexNotify.substring(20, 28), 16);
                    BigInteger y = new BigInteger(hexNotify.substring(28, 36), 16);

                    // shortValue keeps only the low 16 bits as a signed number, so negative
                    // offsets work: x "0000FC18" is 64536, its short is -1000, giving a raw -1.0
                    // and X = -2.0.
                    double ring = ringNum.shortValue() / 1000.0;
                    double X = x.shortValue() / 1000.0 * 2;
                    // Both axes are doubled into target units centred on 0, and Y is negated so
                    // positive Y points up on screen, where top margins grow downward.
                    double Y = -y.shortValue() / 1000.0 * 2;

                    // Undoubled, unnegated values, used only for the debug text and log.
                    double beforeX = x.shortValue() / 1000.0;
                    double beforeY = y.shortValue() / 1000.0;

                    // Returns before scoring if this view is null, so no entry is added for the
                    // frame.
                    if (tvBeforeXy == null) return;
                    tvBeforeXy.setText("原始x: " + String.valueOf(beforeX) + "，原始y: " + String.valueOf(beforeY));
                    tvNowXy.setText("现在x: " + String.valueOf(X) + "，现在y: " + String.valueOf(Y));
                    Log.i("蓝牙", "SingleTargetTestActivity-x和y的数据: x====" + X + ", y=====" + Y + ", ring======" + ring);
                    Log.i("蓝牙", "SingleTargetTestActivity-原始x和y的数据: x====" + beforeX + ", y=====" + beforeY + ", ring======" + ring);

                    // Readings below 1 count as a miss: they add nothing to the total and, further
                    // down, draw no hole.
                    if (ring >= 1) {
                        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        // DOWN truncates to one decimal: 9.87 is shown as 9.8 and adds 9.8 to the
                        // total.
                        df.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = df.format(ring) + "环";
                        // Scaling by 10 and rounding trims double drift: a sum that comes out as
                        // 0.30000000000000004 is stored as 0.3.
                        mRingSum = Math.round((mRingSum + Double.parseDouble(df.format(ring))) * 10) / 10.0;
                        tvRingSum.setText(df.format(mRingSum) + "环");
                    } else {
                        mRingNum = "脱靶";
                    }
                    // Inserted at index 0 so the newest score is first in both the list and the
                    // adapter.
                    mRingNumList.add(0, mRingNum);

                    // The first entry of a paper starts the clock; each later entry updates the
                    // elapsed seconds, e.g. 12345 ms after the first shows 用时12.3秒.
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetTestActivity", firstShootTime + "");
                    } else {
                        mUseTimes = (System.currentTimeMillis() - firstShootTime) / 1000.0f;
                        LogUtil.i("SingleTargetTestActivity", System.currentTimeMillis() + "");
                        LogUtil.i("SingleTargetTestActivity", (System.currentTimeMillis() - firstShootTime) + "");
                        LogUtil.i("SingleTargetTestActivity", mUseTimes + "");
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");

                        //判断是否三环10环以上，神炮手对应图片
                        if (mRingNumList.size() >= 3) {
                            String lastOne = mRingNumList.get(0);
                            if (!lastOne.equals("脱靶") && !hasVISIBLEShootGunGod) {
                                if (Float.valueOf(lastOne.replace("环", "")) > 10) {
                                    String lastTwo = mRingNumList.get(1);
                                    if (!lastTwo.equals("脱靶") && !hasVISIBLEShootGunGod) {
                                        if (Float.valueOf(lastTwo.replace("环", "")) > 10) {
                                            String lastThree = mRingNumList.get(2);
                                            if (!lastThree.equals("脱靶") && !hasVISIBLEShootGunGod) {
                                                if (Float.valueOf(lastThree.replace("环", "")) > 10) {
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

                    // After the fifth entry the three-shot flag is cleared for the next paper.
                    if (mRingNumList.size() == 5) {
                        hasVISIBLEShootGunGod = false;
                    }

                    // Refreshes the list for every shot frame, misses included.
                    mRingNumAdapter.notifyDataSetChanged();
                    // Holes are drawn for every scored reading, 1.0 and above.
                    if (ring >= 1.0) {

                        //先让之前所有的子弹孔恢复到未选中状态
                        if (mImageList.size() > 0) {
                            // Earlier holes switch to the unselected image, except those whose tag
                            // contains 10.9, which keep their centre image.
                            for (int i = 0; i < mImageList.size(); i++) {
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.drawable.iv_bullet_hole_un_select);
                                }
                            }
                        }
                        // A new hole view for each hit; the field keeps only the latest one.
                        imageView = new ImageView(mContext);
                        imageView.setLayoutParams(
                                new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                        );
                        // A reading of 10.9 or more gets the centre image and shows ivShootHitEye
                        // for 1000 ms.
                        if (ring >= 10.9) {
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

                        // The params just set above are reused and resized to a 10dp square.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        mImageHalf = DensityUtil.dp2px(mContext, 5);
                        // The nine branches cover every sign combination of X and Y, and all
                        // reduce to leftMargin = (10 + X) × mWidthUnit − half and topMargin = (10
                        // − Y) × mHeightUnit − half; e.g. width 400 gives 20 px per unit, so X =
                        // −2.0 yields 160 − half.
                        if (X > 0 && Y > 0) {
                            layoutParams.leftMargin = (int) (X * mWidthUnit + 10 * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (10 * mHeightUnit - Y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (X > 0 && Y < 0) {
                            layoutParams.leftMargin = (int) (X * mWidthUnit + 10 * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-Y * mHeightUnit + 10 * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (X < 0 && Y > 0) {
                            layoutParams.leftMargin = (int) (10 * mWidthUnit - (-X) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (10 * mHeightUnit - Y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (X < 0 && Y < 0) {
                            layoutParams.leftMargin = (int) (10 * mWidthUnit - (-X) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-Y * mHeightUnit + 10 * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (X == 0 && Y == 0) {
                            layoutParams.leftMargin = (int) (10 * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (10 * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (X == 0 && Y > 0) {
                            layoutParams.leftMargin = (int) (10 * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (10 * mHeightUnit - Y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (X == 0 && Y < 0) {
                            layoutParams.leftMargin = (int) (10 * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-Y * mHeightUnit + 10 * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (X > 0 && Y == 0) {
                            layoutParams.leftMargin = (int) (X * mWidthUnit + 10 * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (10 * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (X < 0 && Y == 0) {
                            layoutParams.leftMargin = (int) (10 * mWidthUnit - (-X) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (10 * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }

                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            LogUtil.i("距离左边1: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            fragmentLayout.addView(imageView, layoutParams);
                            // The score label becomes the tag so later shots can tell which holes
                            // were 10.9 hits.
                            imageView.setTag(mRingNum);
                            mImageList.add(imageView);

                            //判断各个箭头图标是否被击中
                            for (ImageView imageView1 : listImageView) {
                                whichShooted(imageView1);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * 判断那个靶子被击中了
     *
     * @param imageView
     */
    void whichShooted(ImageView imageView) {
        // The newest hole's top-left margin, taken from the field layoutParams, must lie strictly
        // inside a 160dp square that starts at this arrow's margins; a hit shows a long toast and
        // swaps the arrow's image.
        layoutParamsRotate = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        LogUtil.i("layoutParams1: " + layoutParams.leftMargin + "，layoutParams1: " + layoutParams.topMargin);
        LogUtil.i("layoutParams2: " + layoutParamsRotate.leftMargin + "，layoutParams2: " + layoutParamsRotate.topMargin);
        // With the arrow at margins (100, 100) and 160dp being 320 px, a hole at (150, 300) hits,
        // while one at a left margin of exactly 100 misses because the bounds are strict.
        if (layoutParams.leftMargin > layoutParamsRotate.leftMargin
                && layoutParams.leftMargin < (layoutParamsRotate.leftMargin + UIUtils.dip2px(160))
                && layoutParams.topMargin > layoutParamsRotate.topMargin
                && layoutParams.topMargin < (layoutParamsRotate.topMargin + UIUtils.dip2px(160))) {
            ToastUtils.showToastL(this, "击中目标，击中目标，击中目标，击中目标，击中目标，击中目标，击中目标，击中目标，击中目标，击中目标");
            imageView.setImageResource(R.drawable.login_agree_select);
        }
    }


    /**
     * Loads R.anim.rotate and runs it on rl, the container that is also drawn into the snapshot at
     * a paper change.
     */
    private void rotate() {
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rl.startAnimation(rotate);
    }

    private void initAdapter() {
        // Binds each score label to R.id.tv_num in R.layout.item_text.
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView textView = helper.getView(R.id.tv_num);
                // Position 0 is the newest shot, drawn solid at size 52; older entries use the
                // same color with CC alpha at size 24.
                if (helper.getAdapterPosition() == 0) {
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTextSize(52);
                } else {
                    textView.setTextColor(Color.parseColor("#CC333333"));
                    textView.setTextSize(24);
                }
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        // The adapter is handed mRingNumList itself; the notify callback changes that list and
        // then calls notifyDataSetChanged.
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * The latest hole view, replaced on each hit.
     */
    private ImageView imageView;
    /**
     * Created with the constructing thread's looper and used for the 1000 ms hides of the two
     * pop-up images.
     */
    private Handler myHanlder = new Handler();

    /**
     * The eight arrow images, filled in initView and each tested by whichShooted after every hit.
     */
    List<ImageView> listImageView = new ArrayList<>();

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.removeNotify(notifyListener);
    }
}
