/*
 * Runs a single-target shooting screen: it listens for Bluetooth notifications through a listener
 * registered on MainActivity and parses each value as a hex string. Shot frames become ring
 * scores, a running total and a hole image placed on fragmentLayout in target coordinates. Two
 * lists drive two RecyclerViews: mRingNumList holds scores with the newest first, and
 * mRingNumListBullet holds five slots that fill as shots arrive. When a shot arrives after five
 * are recorded, the board is saved as PNG hex in LitePal history and cleared before the new shot
 * is handled. loadTargetSize shrinks the board in steps and clears it without saving; onDestroy
 * removes the listener.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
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

public class SingleTargetActivity extends BaseLocalActivity {
    @BindView(R.id.fragment_layout) FrameLayout fragmentLayout;
    @BindView(R.id.rl) RelativeLayout rl;
    @BindView(R.id.recycle) RecyclerView recycle;
    @BindView(R.id.recycle_left_bottom) RecyclerView recycleLeftBottom;
    @BindView(R.id.tv_left_top) TextView tvLeftTop;
    @BindView(R.id.tv_num_one) TextView tvNumOne;
    @BindView(R.id.tv_width_height) TextView tvWidthHeight;
    @BindView(R.id.tv_before_xy) TextView tvBeforeXy;
    @BindView(R.id.tv_now_xy) TextView tvNowXy;
    private ImageView imageView;
    @BindView(R.id.tv_ring_time) TextView tvRingTime;
    @BindView(R.id.tv_change_size) TextView tvChangeSize;
    @BindView(R.id.iv_gun) ImageView ivGun;
    @BindView(R.id.iv_shoot_hit_eye) ImageView ivShootHitEye;
    @BindView(R.id.iv_shoot_hit_eye2) ImageView ivShootHitEye2;
    @BindView(R.id.iv_shoot_gun_god) ImageView ivShootGunGod;
    @BindView(R.id.iv_shoot_gun_god2) ImageView ivShootGunGod2;
    @BindView(R.id.ll_ring_history) LinearLayout llRingHistory;
    @BindView(R.id.tv_ring_sum) TextView tvRingSum;
    @BindView(R.id.iv_finish) ImageView ivFinish;
    /**
     * Current size step; 3 is full size, and loadTargetSize moves it 3 to 1 to 2 to 3.
     */
    int targetSize = 3;
    private FrameLayout.LayoutParams layoutParams;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    /**
     * Hole images placed on fragmentLayout for the current sheet, oldest first; each carries its
     * score text as its tag.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Score texts such as "10.9环" or "脱靶", newest at index 0, so its size is the number of shots
     * on the sheet (0 to 5).
     */
    private List<String> mRingNumList = new ArrayList<>();
    /**
     * Always five entries after addAllBullet: 1 is an unused slot and 0 a fired one; slot n-1
     * turns to 0 on the nth shot.
     */
    public List<Integer> mRingNumListBullet = new ArrayList<>();
    private String mRingNum = "";//环数
    /**
     * Half of the 10 dp hole image, subtracted from both margins so the hole is centred on the
     * computed point.
     */
    private int mImageHalf = 0;
    private double mRingSum = 0;//总环数
    private float mUseTimes = 0;//用时时间
    private long firstShootTime = 0;//第一发的时间
    /**
     * Captured only by the first layout pass in initView, so loadTargetSize scales from the full
     * size and not from an already shrunk one.
     */
    private int mWidth3;//初始化打靶界面布局时的控件宽度
    private int mHeight3;//初始化打靶界面布局时的控件高度
    private int mWidth;//打靶界面布局 控件实测宽度
    private int mHeight;//打靶界面布局 控件实测高度
    /**
     * One twentieth of the measured width, so the centre is 10 units from each edge and x runs
     * from -10 to 10 across the board.
     */
    private double mWidthUnit;//宽度单位
    private double mHeightUnit;//高度度单位
    private boolean hasVISIBLEShootGunGod;//是否还有枪神图片在显示

    private UserInfoBean userInfoBean;
    private ViewTreeObserver vto;
    // 屏幕宽度（像素）
    private int screenWidth;
    // 屏幕高度（像素）
    private int screenHeight;
    /**
     * Posts the delayed hides of the "gun god" and hit-eye images on the main thread.
     */
    private Handler myHanlder = new Handler();
    private double zoomNow = 1;
    //存放上一次收到的数据
    String s = "";
    /**
     * Arrival time of s; with s it drops a repeat of the same value that comes within 500 ms.
     */
    long sTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WindowManager wm = this.getWindow().getWindowManager();
        // Raw display size in pixels; these thresholds decide which fixed square size the board
        // gets below.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        LogUtil.i("screen", "screenWidth:" + screenWidth + ";screenHeight" + screenHeight);
        // The three checks run in order and each later match replaces the earlier params, so a
        // screen under 2200 px wide gets height minus 58 dp, and a pad gets height minus 88 dp
        // whatever its size.
        if (screenHeight < 1080 || screenWidth < 2200) {//屏幕较小时，固定靶面的宽高
            int size = screenHeight - UIUtils.dip2px(38);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rl.setLayoutParams(params);
        }
        if (screenWidth < 2200) {//屏幕较窄时，固定靶面的宽高
            int size = screenHeight - UIUtils.dip2px(58);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rl.setLayoutParams(params);
        }
        if (UIUtils.isPad(this)) {//平板上固定靶面的宽高
            int size = screenHeight - UIUtils.dip2px(88);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rl.setLayoutParams(params);
        }

        userInfoBean = PrefsHelper.getUserInfo();
        initAdapter();
        //向枪的图片添加子子弹
        addAllBullet();
        initAdapterBullet();
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                SingleTargetActivity.this.finish();
            }
        });
        llRingHistory.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                SingleTargetActivity.this.startActivity(RingHistoryActivity.class);
            }
        });
        // The board's size is known only after layout, so it is read in a one-shot global layout
        // callback; until then mWidth3 is 0 and loadTargetSize does nothing.
        vto = fragmentLayout.getViewTreeObserver();//初始化控件高宽
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override public void onGlobalLayout() {
                // Removing the listener first keeps later layouts from overwriting mWidth3 and
                // mHeight3 with a shrunk size.
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //这一点也很重要，避免重复回调
                //宽度、高度就是我们实测的宽度、高度。在这里就可以赋值了
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                mHeight3 = fragmentLayout.getHeight();
                mWidth3 = fragmentLayout.getWidth();
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });
        // Registers the handler on MainActivity and keeps it in notifyListener so onDestroy can
        // remove the same instance.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {

            @Override public void setNotify(BluetoothGattCharacteristic characteristic) {
                // Drops a value identical to the previous one if it arrives within 500 ms; a
                // different value, or the same one later, goes on and becomes the new s.
                if (MyByteUtils.byteArrayToHexString(characteristic.getValue()).equals(s) && System.currentTimeMillis() - sTime < 500) {
                    return;
                }
                s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                sTime = System.currentTimeMillis();
                LogUtil.i("蓝牙", s);
                // Positions are in hex characters, two per byte: 4 to 6 is byte 2, 6 to 8 byte 3,
                // 12 to 14 byte 6. Byte 2 "03" with byte 6 "01" closes the screen, and with byte 6
                // "02" it acts like the size button. Shot frames need at least 36 characters,
                // since the parse below reads up to index 36.
                if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                    finish();
                }
                if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("02")) {
                    loadTargetSize();
                }
                // Byte 3 "02" marks a shot frame; everything below handles one shot.
                if (s.substring(6, 8).equals("02")) {
                    //五发打完后保存记录，并清除全部的子弹
                    if (mRingNumList.size() == 5) {
                        // A sixth shot saves the five-shot sheet and resets first, so the shot
                        // being handled becomes shot one of a new sheet.
                        hasVISIBLEShootGunGod = false;
                        if (rl == null) {
                            return;
                        }
                        rl.setDrawingCacheEnabled(false);
                        rl.buildDrawingCache();
                        // Draws rl into a bitmap of the measured fragmentLayout size and
                        // compresses it to PNG; the bytes are kept as a hex string in the record.
                        Bitmap bitmapNow = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmapNow);
                        rl.draw(canvas);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmapNow.compress(Bitmap.CompressFormat.PNG, 100, out);
                        //按时间倒序查找，只保留最新的9条，加上本次共10条
                        List<RingHistoryBean> mListNow = LitePal.where("type = 0")
                                .order("time desc")
                                .find(RingHistoryBean.class, false);
                        LogUtil.i("mListNow.size()=", mListNow.size() + "");
                        // With 10 or more older records sorted newest first, indices 9 and up are
                        // deleted; e.g. 12 records lose indices 9, 10 and 11.
                        if (mListNow.size() >= 10) {
                            for (int i = 0; i < mListNow.size(); i++) {
                                if (i > 8) {
                                    LogUtil.i("mListNow.size()_delete_i=", i + "");
                                    LitePal.delete(RingHistoryBean.class, mListNow.get(i).getId());
                                }
                            }
                        }
                        // Stores the total as shown on screen (one decimal) and the raw double
                        // sum, plus the time since the first shot and the five score texts.
                        RingHistoryBean ringNumHistoryBean = new RingHistoryBean();
                        ringNumHistoryBean.setHex(MyByteUtils.byteArrayToHexString(out.toByteArray()));
                        ringNumHistoryBean.setRing(tvRingSum.getText().toString());
                        ringNumHistoryBean.setUserTimes(mUseTimes);
                        ringNumHistoryBean.setTime(System.currentTimeMillis());
                        ringNumHistoryBean.setList(mRingNumList);
                        ringNumHistoryBean.setSumRing(mRingSum);
                        ringNumHistoryBean.setUserId(userInfoBean.getId());
                        ringNumHistoryBean.save();
                        tvRingTime.setText("更换靶纸中。。");
                        // Clears holes, scores, sum and bullet slots; the adapters are only
                        // notified further down, after the new shot is added.
                        fragmentLayout.removeAllViews();
                        mImageList.clear();
                        mRingNumList.clear();
                        mRingSum = 0;
                        tvRingSum.setText("0.0");
                        mRingNumListBullet.clear();
                        //向枪的图片添加子子弹
                        addAllBullet();
                    }
                    // Each field is four bytes read as an unsigned hex number, and shortValue
                    // keeps the low 16 bits as a signed value. For example "00002A94" gives 10900,
                    // so ring is 10.9, and "0000FFFE" gives -2.
                    BigInteger shootTimes = new BigInteger(s.substring(12, 20), 16);
                    BigInteger shootX = new BigInteger(s.substring(20, 28), 16);
                    BigInteger shootY = new BigInteger(s.substring(28, 36), 16);

                    double ring = shootTimes.shortValue() / 1000.0;
                    // x and y are scaled by 2 into board units of mWidthUnit and mHeightUnit; y is
                    // negated so a positive raw y places the hole lower on screen.
                    double x = shootX.shortValue() / 1000.0 * 2;
                    double y = -shootY.shortValue() / 1000.0 * 2;
                    double xx = shootX.shortValue() / 1000.0;
                    double yy = shootY.shortValue() / 1000.0;
                    if (tvBeforeXy == null) {
                        return;
                    }
                    tvBeforeXy.setText("原始x: " + String.valueOf(xx) + "，原始y: " + String.valueOf(yy));
                    tvNowXy.setText("现在x: " + String.valueOf(x) + "，现在y: " + String.valueOf(y));
                    Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x + ", y=====" + y + ", ring======" + ring);
                    // Exactly 1.0 counts as a hit: it is added to the sum and gets a hole.
                    if (ring >= 1) {
                        // "#.0" with RoundingMode.DOWN truncates to one decimal, so 10.96 shows as
                        // "10.9". Locale.US keeps '.' as the separator so Double.parseDouble can
                        // read the result back. Since ring is at least 1, an integer digit is
                        // always present.
                        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        df.setRoundingMode(RoundingMode.DOWN);
                        mRingNum = df.format(ring) + "环";
                        LogUtil.i("testBug", Double.parseDouble(df.format(ring)));
                        LogUtil.i("testBug", mRingNum);
                        LogUtil.i("testBug", mRingSum);
                        // Adds the truncated value, not the raw one, so the total matches the
                        // shown scores.
                        mRingSum = mRingSum + Double.parseDouble(df.format(ring));
                        LogUtil.i("testBug", mRingSum + "");
                        // Rounds the double sum half-up to one decimal, so a tail of binary
                        // rounding digits from repeated additions is not shown.
                        Float aFloat = Float.parseFloat(mRingSum + "");
                        BigDecimal bigDecimal = new BigDecimal(aFloat);
                        String s2 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP) + "";
                        tvRingSum.setText(s2 + "");
                    } else {
                        mRingNum = "脱靶";
                    }
                    // Misses are recorded too, so they use up one of the five shots.
                    mRingNumList.add(0, mRingNum);
                    // Replaces slot n-1 with 0 for the nth shot; e.g. on the third shot index 2 is
                    // removed and 0 inserted there, so the list keeps five entries.
                    mRingNumListBullet.remove(mRingNumList.size() - 1);
                    mRingNumListBullet.add(mRingNumList.size() - 1, 0);

                    // The first shot of a sheet only starts the timer; the elapsed seconds are
                    // shown from the second shot on.
                    if (mRingNumList.size() == 1) {
                        firstShootTime = System.currentTimeMillis();
                        LogUtil.i("SingleTargetActivity", firstShootTime + "");
                    } else {
                        mUseTimes = (System.currentTimeMillis() - firstShootTime) / 1000.0f;
                        LogUtil.i("SingleTargetActivity", System.currentTimeMillis() + "");
                        LogUtil.i("SingleTargetActivity", (System.currentTimeMillis() - firstShootTime) + "");
                        LogUtil.i("SingleTargetActivity", mUseTimes + "");
                        tvRingTime.setText("用时" + String.format("%.1f", mUseTimes) + "秒");
                        // Shows the "gun god" images when the three newest scores are all above 10
                        // (10.0 itself does not count). hasVISIBLEShootGunGod limits this to once
                        // per sheet until a reset clears the flag; the images hide after 2000 ms.
                        if (mRingNumList.size() >= 3) {
                            String s0 = mRingNumList.get(0);
                            if (!(s0.equals("脱靶"))) {
                                if (Float.valueOf(s0.replace("环", "")) > 10) {
                                    String s1 = mRingNumList.get(1);
                                    if (!(s1.equals("脱靶"))) {
                                        if (Float.valueOf(s1.replace("环", "")) > 10) {
                                            String s2 = mRingNumList.get(2);
                                            if (!(s2.equals("脱靶"))) {
                                                if (Float.valueOf(s2.replace("环", "")) > 10) {
                                                    if (!hasVISIBLEShootGunGod) {
                                                        ivShootGunGod.setVisibility(View.VISIBLE);
                                                        ivShootGunGod2.setVisibility(View.VISIBLE);
                                                        hasVISIBLEShootGunGod = true;
                                                        myHanlder.postDelayed(new Runnable() {
                                                            @Override public void run() {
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
                            }
                        }
                    }
                    mRingNumAdapter.notifyDataSetChanged();
                    mRingNumAdapterBullet.notifyDataSetChanged();
                    // Only hits get a hole image; a miss changes the lists and text alone.
                    if (ring >= 1) {
                        //所有子弹的{上一次}命中位置恢复
                        if (mImageList.size() > 0) {
                            // Earlier holes switch to the older-bullet image, except those whose
                            // tag contains "10.9", which keep the centre image.
                            for (int i = 0; i < mImageList.size(); i++) {
                                if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                    mImageList.get(i).setImageResource(R.mipmap.bullet_brfore);
                                }
                            }
                        }
                        //现在新添加的子弹位置
                        imageView = new ImageView(mContext);
                        // 创建一个处理View组件布局的FrameLayout.LayoutParams对象
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // A score of 10.9 or more gets the centre hole image and shows both
                        // hit-eye images for 2000 ms.
                        if (ring >= 10.9) {
                            imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                            ivShootHitEye.setVisibility(View.VISIBLE);
                            ivShootHitEye2.setVisibility(View.VISIBLE);
                            myHanlder.postDelayed(new Runnable() {
                                @Override public void run() {
                                    ivShootHitEye.setVisibility(View.GONE);
                                    ivShootHitEye2.setVisibility(View.GONE);
                                }
                            }, 2000);
                        } else {
                            imageView.setImageResource(R.mipmap.bullet_now);
                        }
                        // The params object is the one just set on imageView, so changing its
                        // fields here changes the view's layout.
                        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(mContext, 10);
                        layoutParams.height = DensityUtil.dp2px(mContext, 10);
                        // The hole is 10 dp square, so half of that is 5 dp.
                        mImageHalf = DensityUtil.dp2px(mContext, 5);
                        // Every branch works out to left = (10 + x) * mWidthUnit - half and top =
                        // (10 - y) * mHeightUnit - half, each cast to int before the half is
                        // subtracted. The nine branches cover every sign pair of x and y. Example:
                        // width 800 gives a unit of 40, and raw x 2500 gives x = 5, so left = 600
                        // - half.
                        if (x > 0 && y > 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) ((mHeightUnit * 10) - (y * mHeightUnit)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y < 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - (y * mHeightUnit)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y > 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10 - (y * mHeightUnit)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x == 0 && y < 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (-y * mHeightUnit + (mHeightUnit * 10)) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x > 0 && y == 0) {
                            layoutParams.leftMargin = (int) (x * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        } else if (x < 0 && y == 0) {
                            layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x * mWidthUnit)) - mImageHalf;
                            layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                            imageView.setLayoutParams(layoutParams);
                        }
                        // Adds the hole at the computed margins and tags it with its score text;
                        // the tag is what the "10.9" check above reads on later shots.
                        if (layoutParams != null) {
                            tvLeftTop.setText("距离左边: " + String.valueOf(layoutParams.leftMargin) + "，距离上边: " + String.valueOf(layoutParams.topMargin));
                            fragmentLayout.addView(imageView, layoutParams);
                            //向图片的集合里添加现在这一颗子弹
                            imageView.setTag(mRingNum);
                            mImageList.add(imageView);
                        }
                    }
                }
            }
        });
        // Same action as the byte 2 "03", byte 6 "02" frame: step to the next board size.
        tvChangeSize.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                loadTargetSize();
            }
        });
    }

    /**
     * targetSize cycles 3, 1, 2, 3 with zoom 0.5, 0.75 and 1, so a full size of 800 px gives 400,
     * 600 and 800. Before the first layout mWidth3 is 0, so a change then is ignored rather than
     * collapsing the target to 0.
     */
    private void loadTargetSize() {
        if (mWidth3 == 0) {
            return;
        }
        if (targetSize == 3) {
            this.targetSize = 1;
        } else {
            targetSize += 1;
        }
        float zoom = 1;
        switch (targetSize) {
            case 1:
                zoom = 0.5f;
                break;
            case 2:
                zoom = 0.75f;
                break;
            case 3:
                zoom = 1f;
                break;
            default:
                break;
        }
        int width = (int) (mWidth3 * zoom);
        int height = (int) (mHeight3 * zoom);
        if (rl == null) {
            return;
        }
        // Board, hole layer and gun image all take the scaled size with fresh params; only rl gets
        // the centring rule below.
        rl.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        fragmentLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ivGun.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Changes the params object already set on rl, so the rule takes effect at the next
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        vto = fragmentLayout.getViewTreeObserver();//初始化控件高宽
        // Re-measures after the resize so the units, and the placement of new holes, match the
        // smaller board; mWidth3 and mHeight3 keep the full size.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //这一点也很重要，避免重复回调
                //宽度、高度就是我们实测的宽度、高度。在这里就可以赋值了
                mHeight = fragmentLayout.getHeight();
                mWidth = fragmentLayout.getWidth();
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });
        // Resizing clears the sheet without saving a history record; the shot timer restarts on
        // the next first shot.
        hasVISIBLEShootGunGod = false;
        tvRingTime.setText("更换靶纸中。。");
        fragmentLayout.removeAllViews();
        mImageList.clear();
        mRingNumList.clear();
        mRingSum = 0;
        tvRingSum.setText("0.0");
        mRingNumListBullet.clear();
        //向枪的图片添加子子弹
        addAllBullet();
        mRingNumAdapter.notifyDataSetChanged();
        mRingNumAdapterBullet.notifyDataSetChanged();
    }

    /**
     * Appends five 1s (five unused slots); callers clear the list first so it keeps exactly five
     * entries.
     */
    private void addAllBullet() {
        mRingNumListBullet.add(0, 1);
        mRingNumListBullet.add(1, 1);
        mRingNumListBullet.add(2, 1);
        mRingNumListBullet.add(3, 1);
        mRingNumListBullet.add(4, 1);
    }

    /**
     * Vertical score list bound to mRingNumList.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                // Numbers rows from 1; since scores are stored newest first, row 1 is the latest
                // shot.
                helper.setText(R.id.tv_count, "" + (helper.getAdapterPosition() + 1));
                TextView textView = helper.getView(R.id.tv_num);
                if (helper.getAdapterPosition() == 0) {
                }
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }

    /**
     * Horizontal strip of five slot images bound to mRingNumListBullet; item 0 shows
     * bullet_box_true and item 1 shows bullet_box_false.
     */
    private void initAdapterBullet() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {

            @Override protected void convert(BaseViewHolder helper, Integer item) {
                ImageView imageView = helper.getView(R.id.iv_count);
                if (item == 0) {
                    imageView.setBackgroundResource(R.mipmap.bullet_box_true);
                } else {
                    imageView.setBackgroundResource(R.mipmap.bullet_box_false);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleLeftBottom.setLayoutManager(linearLayoutManager);
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);

    }

    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so shots that arrive after this screen closes no longer reach its
        // views and lists.
        MainActivity.removeNotify(notifyListener);
    }
}
