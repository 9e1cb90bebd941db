/*
 * Runs a single-target shooting screen: a target panel sways left and right while shot frames
 * arrive over Bluetooth through a listener registered on MainActivity, and each frame is parsed
 * into a ring score and a hit position. Each shot is listed newest-first, marked off in a
 * five-slot bullet bar, added to a truncated running total and drawn as a hole, placed with the
 * unit sizes that the layout listeners compute. When a sixth shot arrives, the target is drawn to
 * a PNG, saved as a history record and cleared; loadTargetSize does the same clearing, without
 * saving, when the panel is resized. onDestroy unregisters the listener and stops the sway.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;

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

/**
 * Fields below are shared between the Bluetooth callback, loadTargetSize and the two list
 * adapters, all of which read and reset the same round state.
 */
public class SingleTargetLeftRightActivity extends BaseLocalActivity {

    RecyclerView recycle;
    RecyclerView recycleLeftBottom;
    LinearLayout llRingHistory;
    FrameLayout fragmentLayout;//中间控件
    RelativeLayout rl;
    TextView tvBeforeXy;
    TextView tvNowXy;
    TextView tvLeftTop;
    TextView tvWidthHeight;
    TextView tvRingTime;
    TextView tvRingSum;
    TextView tvNumOne;
    TextView tvChangeSize;
    ImageView ivFinish, ivGun, ivShootGunGod, ivShootGunGod2, ivShootHitEye, ivShootHitEye2;
    private ObjectAnimator mSwayAnimator;

    int targetSize = 3;
    /**
     * 获取控件宽高
     */
    private int mWidth;
    private int mHeight;
    /**
     * 控件横向 纵向 分别分成20份，计算平均值mWidthUnit和mHeightUnit
     */
    private double mWidthUnit, mHeightUnit;
    /**
     * new出来的控件
     */
    private ImageView imageView;
    /**
     * Reused for every new hole; it always holds the params of the most recently added one.
     */
    private FrameLayout.LayoutParams layoutParams;
    private ViewTreeObserver vto;
    /**
     * 存储new出来的弹孔控件
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * 存储每枪的环数
     */
    private List<String> mRingNumList = new ArrayList<>();

    /**
     * 子弹发数及环数显示适配器
     */
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;//底部子弹数展示

    /**
     * Holds five slots that the bottom bar renders; slot k turns to 0 when shot k+1 of the round
     * arrives.
     */
    public List<Integer> mRingNumListBullet = new ArrayList<>();//1：未发射，0：已发射

    /**
     * 每一枪的环数，动态显示
     */
    private String mRingNum = "";
    /**
     * new出来的imageview halfView大小的一半
     */
    private int mImageHalf = 0;
    /**
     * 环数总数
     */
    private double mRingSum = 0;
    /**
     * 用时:  最后一枪-第一枪
     */
    private float mUseTimes = 0;
    /**
     * Set on the first shot of a round and used to time every later shot in it.
     */
    private long firstShootTime = 0L;

    /**
     * Lets the three-in-a-row banner appear at most once per target; it is cleared only when a
     * target is replaced or resized.
     */
    private boolean hasVISIBLEShootGunGod;//本次打靶是否出现了当当当的标志
    /**
     * Used only to hide the banner images two seconds after they are shown.
     */
    private Handler myHanlder = new Handler();
    private double zoomNow = 1.0;

    @Override
    public void initView(Bundle savedInstanceState) {

        // The adapters are built before any listener is attached, because the Bluetooth callback
        // and loadTargetSize both call notifyDataSetChanged on them.
        initAdapter();

        // The five slots are added before the bullet adapter is built, so the bar shows five
        // unused bullets from the first bind.
        addAllBullet();
        initAdapterBullet();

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

        // 获取实例对象
        vto = fragmentLayout.getViewTreeObserver();
        // Sizes read before the first layout pass would be 0, so the frame's size is read in a
        // one-shot global layout listener.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //监听器只用一次，一次后释放
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                //取FrameLayout控件宽高
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();

                //取FrameLayout控件宽高
                mHeight3 = fragmentLayout.getHeight();
                // The full, unscaled size is kept only here, so loadTargetSize always scales from
                // it and repeated resizes do not keep shrinking the panel.
                mWidth3 = fragmentLayout.getWidth();

                // The frame spans 20 units on each axis with the centre at 10 units; a 600 px wide
                // frame gives 30 px per unit.
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;

                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));

                // loadTargetSize shrinks the panel and registers its own listener, which later
                // overwrites mWidth, mHeight and the units with the shrunk sizes.
                loadTargetSize();

                // translationX runs from -200 to 400 and back to -200 pixels over 7 s, so the
                // whole target, holes included, sways sideways.
                ObjectAnimator animator = ObjectAnimator.ofFloat(rl, "translationX",
                        new float[]{-200, 400, -200});
                animator.setRepeatCount(-1);//无限循环播放
                animator.setDuration(7000);
                animator.start();
                // Kept so onDestroy can cancel the endlessly repeating animation.
                mSwayAnimator = animator;
            }
        });

        // The listener is stored in a field so onDestroy can hand the same instance to
        // removeNotify.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic value) {
                // A frame whose hex text equals the previous one and arrives within 500 ms is
                // dropped; the same frame 600 ms later is handled as a new shot.
                if ((MyByteUtils.byteArrayToHexString(value.getValue())).equals(s) && System.currentTimeMillis() - sTime < 500) {//和前一个接收的值一样，且在500ms内，不再接收
                } else {
                    s = MyByteUtils.byteArrayToHexString(value.getValue());
                    sTime = System.currentTimeMillis();
                    LogUtil.i("蓝牙", s);
                    // finish() does not return from this method, so the frame is still checked as
                    // a shot below.
                    if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                        finish();
                    }
                    // Only frames carrying "02" at this position are treated as shots; every other
                    // type ends here.
                    if (!s.substring(6, 8).equals("02")) {
                        return;
                    }
                    // The reset runs when the sixth shot arrives, before that shot is recorded, so
                    // a target holds five shots and the new shot opens the next target.
                    if (mRingNumList.size() == 5) {
                        hasVISIBLEShootGunGod = false;
                        if (rl == null) {
                            return;
                        }
                        rl.setDrawingCacheEnabled(false);
                        rl.buildDrawingCache();
                        // The bitmap is sized from mWidth and mHeight, which equal rl's size
                        // because loadTargetSize gives rl and the frame the same width and height.
                        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        rl.draw(canvas);//绘制到画布上
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                        List<RingHistoryBean> mListNow = LitePal.where("type = 0").order("time desc").find(RingHistoryBean.class, false);
                        LogUtil.i("mListNow.size()=", mListNow.size() + "");
                        // With 20 or more stored records, every row after the 19 newest is
                        // deleted, so with the record saved below the stored count of type-0
                        // records drops back to 20.
                        if (mListNow.size() >= 20) {
                            for (int i = 0; i < mListNow.size(); i++) {
                                if (i > 18) {//只保留最近19条历史记录
                                    LogUtil.i("mListNow.size()_delete_i=", i + "");
                                    LitePal.delete(RingHistoryBean.class, mListNow.get(i).getId());
                                }
                            }
                        }
                        RingHistoryBean ringHistoryBean = new RingHistoryBean();
                        // The PNG bytes are kept as a hex string in the record rather than as a
                        // file.
                        ringHistoryBean.setHex(MyByteUtils.byteArrayToHexString(byteArrayOutputStream.toByteArray()));
                        ringHistoryBean.setRing(tvRingSum.getText().toString());
                        ringHistoryBean.setUserTimes(mUseTimes);
                        ringHistoryBean.setTime(System.currentTimeMillis());
                        ringHistoryBean.setList(mRingNumList);
                        ringHistoryBean.setSumRing(mRingSum);
                        ringHistoryBean.save();

                        // The round state, the hole views and both lists are reset so the shot
                        // being handled becomes shot one on a fresh target.
                        tvRingTime.setText("更换靶纸中。。");
                        fragmentLayout.removeAllViews();//清空页面靶孔
                        mImageList.clear();
                        mRingNumList.clear();
                        mRingSum = 0;
                        tvRingSum.setText("0.0");
                        mRingNumListBullet.clear();
                        addAllBullet();
                    }
                    /*
                    x放大2倍，y取反后放大2倍
                     */
                    BigInteger bi = new BigInteger(s.substring(12, 20), 16); // 十六进制
                    // Ring, x and y come from hex characters 12–20, 20–28 and 28–36, so a shot
                    // frame must have at least 36 hex characters (18 bytes).
                    BigInteger biX = new BigInteger(s.substring(20, 28), 16); // 十六进制
                    BigInteger biY = new BigInteger(s.substring(28, 36), 16); // 十六进制
                    // shortValue keeps only the low 16 bits as a signed value, so each field
                    // ranges from -32768 to 32767 before the division by 1000.
                    double ring = bi.shortValue() / (double) 1000;
                    // For example, a raw x of -1000 gives -2.0 after doubling, and a raw y of 1500
                    // gives -3.0 after negation and doubling.
                    double x = biX.shortValue() / (double) 1000 * 2;
                    double y = -biY.shortValue() / (double) 1000 * 2;
                    double xBefore = biX.shortValue() / (double) 1000;
                    double yBefore = biY.shortValue() / (double) 1000;
                    // The views may already be gone if the screen closed while a frame was in
                    // flight, so processing stops here.
                    if (tvBeforeXy == null) {
                        return;
                    }
                    tvBeforeXy.setText("原始x: " + xBefore + "，原始y: " + yBefore);
                    tvNowXy.setText("现在x: " + x + "，现在y: " + y);
                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);

                    // The ring is truncated, not rounded, to one decimal, so 10.96 shows as
                    // "10.9". The sum adds the truncated value, so it matches the shots listed;
                    // it is shown rounded, as 10.1 x 3 adds up to 30.2999... in double.
                    if (ring >= 1) {
                        // Locale.US fixes the decimal separator to a dot, so parseDouble on the
                        // formatted text below cannot fail on a comma locale.
                        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        df.setRoundingMode(RoundingMode.DOWN);//舍去多余小数
                        mRingNum = df.format(ring) + "环";
                        mRingSum = mRingSum + Double.parseDouble(df.format(ring));
                        tvRingSum.setText("" + BigDecimal.valueOf(mRingSum).setScale(1, RoundingMode.HALF_UP));
                    } else {
                        // Any ring below 1.0 is listed as a miss, adds nothing to the sum and, by
                        // the check further down, draws no hole.
                        mRingNum = "脱靶";
                    }
                    // Inserting at index 0 keeps the newest shot first, which the streak check
                    // below and the list numbering depend on.
                    mRingNumList.add(0, mRingNum);//环数

                    // The list size now equals the shot number, so after the third shot slot 2 is
                    // replaced with 0 and the list keeps its five entries.
                    mRingNumListBullet.remove(mRingNumList.size() - 1);
                    mRingNumListBullet.add(mRingNumList.size() - 1, 0);//1：未发射，0：已发射

                    if (mRingNumList.size() == 1) {//第一枪
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", firstShootTime + "");
                    } else {
                        // Elapsed time is measured from the first shot of this round; a gap of
                        // 12340 ms is shown as "12.3".
                        mUseTimes = (System.currentTimeMillis() - firstShootTime) / (float) 1000;
                        LogUtil.i("SingleTargetActivity", System.currentTimeMillis() + "");
                        LogUtil.i("SingleTargetActivity", new Object[]{(System.currentTimeMillis() - firstShootTime) + ""});
                        LogUtil.i("SingleTargetActivity", mUseTimes + "");
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                        //最近三枪均大于10环
                        if (mRingNumList.size() >= 3) {
                            // The three newest entries are compared, so shots of 10.5, 10.1 and
                            // 10.9 in a row trigger the banner, while a miss or any value of 10.0
                            // or less among them does not.
                            String one = mRingNumList.get(0);
                            if (!one.equals("脱靶") && Float.valueOf(one.replace("环", "")) > 10) {
                                String two = mRingNumList.get(1);
                                if (!two.equals("脱靶") && Float.valueOf(two.replace("环", "")) > 10) {
                                    String three = mRingNumList.get(2);
                                    if (!three.equals("脱靶") && Float.valueOf(three.replace("环", "")) > 10) {
                                        if (!hasVISIBLEShootGunGod) {
                                            ivShootGunGod.setVisibility(View.VISIBLE);
                                            ivShootGunGod2.setVisibility(View.VISIBLE);
                                            hasVISIBLEShootGunGod = true;
                                            // The banner hides after 2000 ms, but the flag stays
                                            // set, so it cannot reappear until the next target.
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
                    // Both lists were changed in place, so both adapters are refreshed together.
                    mRingNumAdapter.notifyDataSetChanged();
                    mRingNumAdapterBullet.notifyDataSetChanged();
                    // Every scored ring, 1.0 and above, gets a hole.
                    if (ring >= 1) {//环数大于1时绘制弹孔
                        //除10.9环外，把当前页之前的弹孔图片设置为bullet_brfore
                        if (mImageList.size() > 0) {
                            // Each hole's tag is its ring label, so earlier holes whose label
                            // contains "10.9" keep their image and all others switch to the dimmed
                            // one.
                            for (int j = 0; j < mImageList.size(); j++) {
                                if (!String.valueOf(mImageList.get(j).getTag()).contains("10.9")) {
                                    mImageList.get(j).setImageResource(R.mipmap.bullet_brfore);
                                }
                            }
                        }

                        imageView = new ImageView(mContext);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The raw ring is compared here, so 10.96, shown as 10.9, also counts as a
                        // centre hit and flashes the hit images for 2 s.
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
                        // The cast holds because the view was just given FrameLayout params two
                        // lines above.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        //设置弹孔大小
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        // Half of the 10 dp hole is subtracted from both margins so that the
                        // hole's centre, not its corner, lands on the hit point.
                        mImageHalf = DensityUtil.dp2px(mContext, 5);

                        // Every branch comes down to left = unit·(10 + x) − half and top =
                        // unit·(10 − y) − half; with 30 px units, x = 2.0 gives 360 − half and y =
                        // -3.0 gives a top of 390 − half. The nine branches cover every sign of x
                        // and y.
                        if (x > 0 && y > 0) {//第一象限
                            layoutParams.leftMargin = (int) (mWidthUnit * x + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y < 0) {//第四象限
                            layoutParams.leftMargin = (int) (mWidthUnit * x + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-mHeightUnit * y + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y > 0) {//第二象限
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y < 0) {//第三象限
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (-mHeightUnit * y + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y == 0) {//中心点
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - mHeightUnit * y) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-mHeightUnit * y + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * x + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x) * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }

                        // The ring label is attached as the tag so later shots can tell centre-hit
                        // holes apart when dimming earlier ones.
                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                            fragmentLayout.addView(imageView, layoutParams);
                            imageView.setTag(mRingNum);
                            mImageList.add(imageView);
                        }
                    }
                }
            }
        });
        // Each tap reapplies the 75% size and clears the current target without saving it to
        // history.
        tvChangeSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTargetSize();
            }
        });
    }

    /**
     * Shrinks the panel to 75% of its first measured size, re-reads the new size after layout and
     * clears the current round.
     */
    private void loadTargetSize() {
        // With an 800×600 frame, the panel, frame and gun image all become 600×450, and a second
        // call gives the same size because mWidth3 and mHeight3 are never updated.
        float rate = 0.75F;
        int width = (int) (mWidth3 * rate);
        int height = (int) (mHeight3 * rate);

        // rl, the frame and the gun image are given identical sizes, so hole positions and the
        // history snapshot line up with the target art.
        rl.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        fragmentLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ivGun.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ((RelativeLayout.LayoutParams) rl.getLayoutParams()).addRule
                (RelativeLayout.CENTER_IN_PARENT);

        // 获取实例对象
        vto = fragmentLayout.getViewTreeObserver();
        // The new size is known only after relayout, so mWidth, mHeight and the units are
        // refreshed in another one-shot listener; shots handled before it runs still use the old
        // units.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //监听器只用一次，一次后释放
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                //取FrameLayout控件宽高
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();

                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;

                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });
        // The same reset as after a full target, except that no history record is written.
        hasVISIBLEShootGunGod = false;
        tvRingTime.setText("更换靶纸中。。");
        fragmentLayout.removeAllViews();//清空页面靶孔
        mImageList.clear();
        mRingNumList.clear();
        mRingSum = 0;
        tvRingSum.setText("0.0");
        mRingNumListBullet.clear();
        addAllBullet();
        mRingNumAdapter.notifyDataSetChanged();
        mRingNumAdapterBullet.notifyDataSetChanged();
    }

    ///移动的控件的宽和高
    private int mWidth3;
    /**
     * Written only in the first layout listener, before loadTargetSize reads them.
     */
    private int mHeight3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_targetlr;
    }

    /**
     * The last accepted frame's hex text and arrival time, used by the 500 ms duplicate filter.
     */
    String s = "";
    long sTime = 0L;

    /**
     * Expects an empty list, as after each clear; the five 1 values mark all bullets as unused.
     */
    private void addAllBullet() {//初始化，依次添加5个子弹
        mRingNumListBullet.add(0, 1);
        mRingNumListBullet.add(1, 1);
        mRingNumListBullet.add(2, 1);
        mRingNumListBullet.add(3, 1);
        mRingNumListBullet.add(4, 1);
    }

    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                holder.setText(R.id.tv_num, s);
                // Position 0 holds the newest shot, so row 1 is always the most recent shot and
                // higher numbers are older.
                holder.setText(R.id.tv_count, (holder.getAdapterPosition() + 1) + "");
                TextView tvSum = holder.getView(R.id.tv_num);
                holder.getAdapterPosition();
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * Each slot is drawn from its 0/1 value; the slot list stays at five entries, so the bar
     * always shows five images.
     */
    private void initAdapterBullet() {//底部排列5个子弹序号
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder holder, Integer aChar) {
                ImageView ivCount = (ImageView) holder.getView(R.id.iv_count);
                // A 0 means that slot's shot has arrived and gets the spent-bullet image; any
                // other value gets the unused one.
                if (aChar == 0) {//已用完子弹，直接写为空子弹
                    ivCount.setBackgroundResource(R.mipmap.bullet_box_true);
                } else {
                    ivCount.setBackgroundResource(R.mipmap.bullet_box_false);
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A horizontal manager lays the five slots out in one row along the bottom.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置 recyclerview 布局方式为横向布局
        recycleLeftBottom.setLayoutManager(layoutManager);
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        // Removing the listener stops later Bluetooth frames from reaching this closed screen's
        // views, and cancelling the animator ends its endless repeat.
        MainActivity.removeNotify(notifyListener);
        if (mSwayAnimator != null) {
            mSwayAnimator.cancel();
        }
        super.onDestroy();
    }
}
