/*
 * Runs a single-target shooting screen driven by Bluetooth notifications. Each shot packet gives a
 * ring score and an x/y offset. The score is added to a newest-first score list, marked in a row
 * of five bullet slots, summed, timed from the first shot and drawn as a hole on a target layer
 * that is twenty units across. A target holds five shots: the packet that would be the sixth first
 * saves a PNG snapshot and the scores to LitePal history, then clears the board. A button or a
 * control packet steps the target through three scales, which also clears the board. Hole
 * placement needs the sizes measured by one-shot global layout listeners; the Bluetooth listener
 * is registered on MainActivity in initView and removed in onDestroy.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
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

import butterknife.BindView;

public class SingleTargetLongActivity extends BaseLocalActivity {


    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    @BindView(R.id.tv_before_xy)
    TextView tvBeforeXy;
    @BindView(R.id.tv_now_xy)
    TextView tvNowXy;
    @BindView(R.id.tv_ring_sum)
    TextView tvRingSum;
    @BindView(R.id.iv_gun)
    ImageView ivGun;
    @BindView(R.id.fragmentLayout)
    FrameLayout fragmentLayout;
    @BindView(R.id.iv_overseas_shoot_good)
    ImageView ivOverseasShootGood;
    @BindView(R.id.iv_shootGunGod)
    ImageView ivShootGunGod;
    @BindView(R.id.iv_shootGunGod2)
    ImageView ivShootGunGod2;
    @BindView(R.id.iv_shootHitEye)
    ImageView ivShootHitEye;
    @BindView(R.id.iv_shootHitEye2)
    ImageView ivShootHitEye2;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.recycle_left_bottom)
    RecyclerView recycleLeftBottom;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.tv_width_height)
    TextView tvWidthHeight;
    @BindView(R.id.tv_ring_time)
    TextView tvRingTime;
    @BindView(R.id.ll_ring_history)
    LinearLayout llRingHistory;
    @BindView(R.id.tv_change_size)
    TextView tvChangeSize;
    /**
     * 靶纸尺寸档位（1、2、3）
     */
    int targetSize = 3;


    /**
     * Reused for each new hole; after a hit it holds the params of the latest hole image.
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Current size of the hole layer, refreshed by each layout listener; hole positions and the
     * history snapshot use these.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Size from the first layout only; loadTargetSize scales from these, so its three steps stay
     * fixed fractions of this size.
     */
    private int mHeight3;
    private int mWidth3;
    private UserInfoBean userInfoBean;
    private ViewTreeObserver vto;
    /**
     * Hole images in the order added. Only shots with ring 1 and above get one, so this list can be
     * shorter than mRingNumList.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * One twentieth of the layer width in pixels, so the target centre sits at ten units and x
     * from -10 to 10 spans the layer. Example: 800 px wide gives 40.0.
     */
    private double mWidthUnit;
    private double mHeightUnit;
    private int screenWidth;
    private int screenHeight;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    /**
     * Scores as strings, newest at index 0, either one decimal such as 9.8 or miss; it never holds
     * more than five, because the sixth shot clears it first.
     */
    private List<String> mRingNumList = new ArrayList<>();
    /**
     * Five slots, 1 for a bullet not yet fired and 0 for a used one; slot n turns 0 on shot n + 1
     * of a target.
     */
    public List<Integer> mRingNumListBullet = new ArrayList<>();
    private String mRingNum = "";
    /**
     * Half the hole size in pixels, subtracted from both margins so the image is centred on the
     * shot point.
     */
    private int mImageHalf = 0;
    /**
     * Sum of the scores, each truncated to one decimal; misses add nothing.
     */
    private double mRingSum = 0;
    /**
     * Seconds from the first to the latest shot of the current target; saved with the history
     * record.
     */
    private float mUseTimes = 0.00f;
    private long firstShootTime = 0L;
    private Handler myHanlder = new Handler();
    private ImageView imageView;
    /**
     * Set once the three-shot hint has shown, so it shows at most once per target; both board
     * resets clear it.
     */
    private boolean hasVISIBLEShootGunGod;
    private double zoomNow = 1.0;
    /**
     * Hex text and arrival time of the last accepted packet, used to drop a repeat within 500 ms.
     */
    String s = "";
    long sTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_long;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        WindowManager wm = this.getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        LogUtil.i("screen", "screenWidth:" + screenWidth + ";screenHeight" + screenHeight);
        // Sizes rl as a square of the screen height less a margin. Later blocks override earlier
        // ones, so a screen narrower than 2200 px ends with the 58 dp margin and a pad with 88 dp.
        // Example: a 2400 x 1000 screen that is not a pad takes only this first block.
        if (screenHeight < 1080 || screenWidth < 2200) {
            int size = screenHeight - UIUtils.dip2px(38);
            RelativeLayout.LayoutParams pi = new RelativeLayout.LayoutParams(size, size);
            pi.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(pi);

        }

        if (screenWidth < 2200) {
            int size = screenHeight - UIUtils.dip2px(58);
            RelativeLayout.LayoutParams pi = new RelativeLayout.LayoutParams(size, size);
            pi.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(pi);

        }

        if (UIUtils.isPad(this)) {
            int size = screenHeight - UIUtils.dip2px(88);
            RelativeLayout.LayoutParams pi = new RelativeLayout.LayoutParams(size, size);
            pi.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(pi);
        }


        userInfoBean = PrefsHelper.getUserInfo();

        // The score adapter and the five bullet slots must exist before any packet arrives;
        // addAllBullet runs before initAdapterBullet so the bullet row starts with five unused
        // slots.
        initAdapter();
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
        vto = fragmentLayout.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself at once so only the first layout is measured. Until it has run
                // the units are 0, so a hit would be placed at minus half a hole from the top-left
                // corner.
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                mHeight3 = fragmentLayout.getHeight();
                mWidth3 = fragmentLayout.getWidth();
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });

        // Kept in notifyListener so onDestroy can unregister this same object.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                // 500ms内收到相同的数据包则忽略
                String s1Temp = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                if (s1Temp.equals(s) && (System.currentTimeMillis() - sTime < 500)) {
                    return;
                } else {
                    // A dropped repeat does not move sTime, so the 500 ms window is counted from
                    // the first accepted copy.
                    s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                    sTime = System.currentTimeMillis();
                }
                LogUtil.i("蓝牙", s);

                // The hex text has two characters per byte, so 4..6 is byte 2, 6..8 byte 3 and
                // 12..14 byte 6. Byte 2 of 03 with byte 6 of 01 closes the screen; with byte 6 of
                // 02 it steps the target size.
                if (s.substring(4, 6).equals("03")) {
                    if (s.substring(12, 14).equals("01")) {
                        finish();
                    }
                }
                if (s.substring(4, 6).equals("03")) {
                    if (s.substring(12, 14).equals("02")) {
                        loadTargetSize();
                    }
                }
                // Byte 3 of 02 marks a shot packet.
                if (s.substring(6, 8).equals("02")) {
                    // The board already holds five shots, so this packet starts a new target. The
                    // current board is saved to history and cleared, then the shot below is
                    // handled as the first of the new target.
                    if (mRingNumList.size() == 5) {
                        hasVISIBLEShootGunGod = false;
                        if (rl == null) {
                            return;
                        }
                        rl.setDrawingCacheEnabled(false);
                        rl.buildDrawingCache();
                        // Draws rl into a bitmap the size of the hole layer and stores it in the
                        // record as PNG bytes written out as hex text.
                        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        rl.draw(canvas);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        List<RingHistoryBean> mListNow = LitePal.where("type = 0")
                                .order("time desc")
                                .find(RingHistoryBean.class, false);
                        LogUtil.i("mListNow.size()=", mListNow.size() + "");
                        // Under time desc, keeps the type 0 records at indices 0 to 18 and deletes
                        // the rest, so with the new one there are at most twenty. Example: 20
                        // stored deletes index 19 only.
                        if (mListNow.size() >= 20) {
                            for (int i = 0; i < mListNow.size(); i++) {
                                if (i > 18) {
                                    LogUtil.i("mListNow.size()_delete_i=", i + "");
                                    LitePal.delete(RingHistoryBean.class, mListNow.get(i).getId());
                                }
                            }
                        }

                        RingHistoryBean bean = new RingHistoryBean();
                        bean.setHex(MyByteUtils.byteArrayToHexString(baos.toByteArray()));
                        bean.setRing(tvRingSum.getText().toString());
                        bean.setUserTimes(mUseTimes);
                        bean.setTime(System.currentTimeMillis());
                        bean.setList(mRingNumList);
                        bean.setSumRing(mRingSum);
                        bean.save();
                        tvRingTime.setText("更换靶纸中。。");
                        // Same board reset as loadTargetSize, but the adapters are refreshed
                        // further down, after the new shot is added.
                        fragmentLayout.removeAllViews();
                        mImageList.clear();
                        mRingNumList.clear();
                        mRingSum = 0;
                        tvRingSum.setText("0.0");
                        mRingNumListBullet.clear();
                        addAllBullet();
                    }
                    // Three 4-byte fields from byte 6 hold ring, x and y. Each is read as hex, cut
                    // to a signed 16-bit value by shortValue, then divided by 1000. Example:
                    // 000003E8 gives 1.0 and 0000FC18 gives -1.0.
                    BigInteger bigx = new BigInteger(s.substring(12, 20), 16);
                    BigInteger bigy1 = new BigInteger(s.substring(20, 28), 16);
                    BigInteger bigy2 = new BigInteger(s.substring(28, 36), 16);
                    double ring = bigx.shortValue() / 1000.0;
                    // x and y are doubled onto the twenty-unit target, and y is negated so a
                    // positive raw y is drawn below the centre. Example: raw x 1250 gives x 2.5.
                    double x = bigy1.shortValue() / 1000.0 * 2;
                    double y = -bigy2.shortValue() / 1000.0 * 2;
                    double y1 = (bigy1.shortValue() / 1000.0);
                    double y2 = (bigy2.shortValue() / 1000.0);
                    // Returns when the view is no longer bound, before any text or list is touched
                    // for this shot.
                    if (tvBeforeXy == null) return;
                    tvBeforeXy.setText("原始x: " + String.valueOf(y1) + "，原始y: " + String.valueOf(y2));
                    tvNowXy.setText("现在x: " + String.valueOf(x) + "，现在y: " + String.valueOf(y));

                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);

                    // Scores under 1 count as a miss: no hole and no change to the sum, but a miss
                    // still takes a list row and a bullet slot.
                    if (ring >= 1) {
                        // Truncates to one decimal with a dot whatever the device locale, so 9.87
                        // becomes 9.8; the float and HALF_UP pass then keeps it at one decimal,
                        // and mRingNum reads 9.8.
                        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        df.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = df.format(ring);
                        Float f = Float.parseFloat("" + mRingNum);
                        String finalStr = "" + (new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP));
                        mRingNum = finalStr;

                        LogUtil.i("testBug", Double.parseDouble(df.format(ring)));
                        LogUtil.i("testBug", mRingNum);
                        LogUtil.i("testBug", mRingSum);
                        // Adds the truncated value, so the sum matches the listed scores; the
                        // float and BigDecimal pass below only formats it to one decimal, e.g.
                        // 19.900000000000002 shows as 19.9.
                        mRingSum += Double.parseDouble(df.format(ring));
                        LogUtil.i("testBug", mRingSum + "");
                        Float fTemp = Float.parseFloat("" + mRingSum);
                        String finalfTemp = "" + (new BigDecimal(fTemp).setScale(1, BigDecimal.ROUND_HALF_UP));
                        tvRingSum.setText("" + finalfTemp);
                    } else {
                        mRingNum = "miss";
                    }
                    // Newest first, so the first row of the list is the latest shot.
                    mRingNumList.add(0, mRingNum);
                    // Marks the slot for this shot as used: after the third shot the size is 3,
                    // and slot 2 turns from 1 to 0. The size stays between 1 and 5, so the index
                    // is 0 to 4.
                    mRingNumListBullet.remove(mRingNumList.size() - 1);
                    mRingNumListBullet.add(mRingNumList.size() - 1, 0);
                    // The first shot starts the clock. Each later shot shows the seconds since
                    // then, e.g. 4500 ms shows 用时4.5秒, with the decimal mark taken from the device
                    // locale by String.format.
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", "" + firstShootTime);
                    } else {
                        mUseTimes = (System.currentTimeMillis() - firstShootTime) / 1000.0f;
                        LogUtil.i("SingleTargetActivity", "" + System.currentTimeMillis());
                        LogUtil.i("SingleTargetActivity", "" + (System.currentTimeMillis() - firstShootTime));
                        LogUtil.i("SingleTargetActivity", "" + mUseTimes);
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                        // 最近连续三发都超过十环时显示提示
                        if (mRingNumList.size() >= 3) {
                            String aliveBullet = mRingNumList.get(0);
                            // miss is checked before each parse, so Float.valueOf never sees it;
                            // each of the three newest scores must be above 10.
                            if (!aliveBullet.equals("miss") && Float.valueOf(aliveBullet.replace("环", "")) > 10) {
                                aliveBullet = mRingNumList.get(1);
                                if (!aliveBullet.equals("miss") && Float.valueOf(aliveBullet.replace("环", "")) > 10) {
                                    aliveBullet = mRingNumList.get(2);
                                    if (!aliveBullet.equals("miss") && Float.valueOf(aliveBullet.replace("环", "")) > 10
                                            && !hasVISIBLEShootGunGod) {
                                        ivOverseasShootGood.setVisibility(View.VISIBLE);
                                        hasVISIBLEShootGunGod = true;
                                        // Hides the hint views after two seconds through the
                                        // handler created with this activity.
                                        myHanlder.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivOverseasShootGood.setVisibility(View.GONE);
                                                ivShootGunGod.setVisibility(View.GONE);
                                                ivShootGunGod2.setVisibility(View.GONE);
                                            }
                                        }, 2000);
                                    }
                                }
                            }
                        }
                    }
                    // Both adapters show the lists changed above, so these refreshes bring in the
                    // new row and the used slot.
                    mRingNumAdapter.notifyDataSetChanged();
                    mRingNumAdapterBullet.notifyDataSetChanged();

                    // Every ring scored above (ring >= 1) gets a hole here.
                    if (ring >= 1) {
                        if (mImageList.size() > 0) {
                            for (int i = 0; i < mImageList.size(); i++) {
                                // Earlier holes switch to the "before" image, except a hole
                                // whose own score (its tag) contains 10.9.
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.mipmap.bullet_brfore);
                                }
                            }
                        }

                        // A new ImageView for each hit; mImageList and its tag let the next hit
                        // restyle it.
                        imageView = new ImageView(mContext);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));


                        // Shots of 10.9 and above get the centre image and a two-second hint; a
                        // tag of 10.9 keeps the hole from being switched to the earlier-hole image
                        // later.
                        if (ring >= 10.9) {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                            ivOverseasShootGood.setVisibility(View.VISIBLE);
                            myHanlder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivOverseasShootGood.setVisibility(View.GONE);
                                    ivShootHitEye.setVisibility(View.GONE);
                                    ivShootHitEye2.setVisibility(View.GONE);
                                }
                            }, 2000);
                        } else {
                            imageView.setImageResource(R.mipmap.bullet_now);

                        }


                        // The hole is 10 dp square and mImageHalf is half of that, so subtracting
                        // it centres the image on the shot point.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        mImageHalf = DensityUtil.dp2px(mContext, 5);
                        // All nine sign cases give the same result: leftMargin = (x + 10) *
                        // mWidthUnit - half and topMargin = (10 - y) * mHeightUnit - half, each
                        // cast to int before the subtraction. Example: with 800 x 800 the units
                        // are 40, so x 2.5 and y -1 give left 500 - half and top 440 - half.
                        if (x > 0 && y > 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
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
                        } else if (x == 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - y * mHeightUnit) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - -x * mWidthUnit) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }

                        // The view, its tag and its list entry are added together, and both resets
                        // clear the layer and mImageList together, so the list matches the holes
                        // on the layer.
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
        tvChangeSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTargetSize();
            }
        });
    }

    /**
     * 靶纸尺寸模拟
     */
    private void loadTargetSize() {
        // Cycles 3 → 1 → 2 → 3, giving 50 %, 75 % and 100 % of the first measured size. Example:
        // mWidth3 800 gives 400, 600, 800. Scaling from mWidth3 keeps repeated cycles from
        // compounding. Before the first layout mWidth3 is 0, so a change then is ignored.
        if (mWidth3 == 0) {
            return;
        }
        if (targetSize == 3) {
            targetSize = 1;
        } else {
            targetSize++;
        }
        float f = 1.0f;
        switch (targetSize) {
            case 1:
                f = 0.5f;
                break;
            case 2:
                f = 0.75f;
                break;
            case 3:
                f = 1.0f;
                break;
        }

        int width = (int) (mWidth3 * f);
        int height = (int) (mHeight3 * f);
        // A fresh LayoutParams carries no rules, so the centring rule is added back to rl's params
        // after they are set.
        rl.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        // The hole layer and the gun image take the same size. The reset below removes all holes,
        // since their pixel positions belong to the old size.
        fragmentLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ivGun.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ((RelativeLayout.LayoutParams) rl.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);

        vto = fragmentLayout.getViewTreeObserver();

        // Re-measures once after the new size is laid out, updating the units for later holes
        // while mWidth3 and mHeight3 stay as first measured.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });

        /**
         * 更换靶纸，子弹清空
         */
        hasVISIBLEShootGunGod = false;
        tvRingTime.setText("更换靶纸中。。");
        fragmentLayout.removeAllViews();
        mImageList.clear();
        mRingNumList.clear();
        mRingSum = 0.0;
        tvRingSum.setText("0.0");
        mRingNumListBullet.clear();
        addAllBullet();
        // Unlike the sixth-shot reset, nothing is saved to history and no shot follows, so the
        // adapters are refreshed here directly.
        mRingNumAdapter.notifyDataSetChanged();
        mRingNumAdapterBullet.notifyDataSetChanged();
    }

    /**
     * Appends five unused slots (value 1); both reset paths clear the list first, so it ends with
     * exactly five.
     */
    private void addAllBullet() {
        mRingNumListBullet.add(0, 1);
        mRingNumListBullet.add(1, 1);
        mRingNumListBullet.add(2, 1);
        mRingNumListBullet.add(3, 1);
        mRingNumListBullet.add(4, 1);
    }


    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Rows count from 1 at the newest shot, since scores are inserted at index 0.
                helper.setText(R.id.tv_num, item + " 环");
                helper.setText(R.id.tv_count, helper.getAdapterPosition() + 1 + "");
                TextView tvCount = helper.getView(R.id.tv_num);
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
                ImageView tvCount = helper.getView(R.id.iv_count);
                // 0 marks a used slot and shows bullet_box_true; any other value shows
                // bullet_box_false.
                if (item == 0) {
                    tvCount.setBackgroundResource(R.mipmap.bullet_box_true);
                } else {
                    tvCount.setBackgroundResource(R.mipmap.bullet_box_false);
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The five slots are laid out in one horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleLeftBottom.setLayoutManager(manager);
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);
    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener set in initView, so later packets no longer reach this screen's
        // views.
        MainActivity.removeNotify(notifyListener);
    }
}
