/*
 * Runs a five-shot scoring round on one target, driven by Bluetooth notifications that
 * MainActivity passes to the listener registered in initView. Each packet is read as hex text. A
 * shot packet yields a ring value and x/y, which update the label list, the bullet-box strip, the
 * running total and a hole image placed on a 20-by-20 grid over fragmentLayout. A timer runs on
 * handler from startTimeCount until the fifth shot, when the round is saved with LitePal, posted
 * as JSON through the presenter and the end panel is shown.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import com.example.xu_mvp_library.base.BaseResponse;
import com.google.gson.Gson;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.base.BleNotifyListener;
import com.rx.hanvon.shootinggamesproject.bean.RingAllOnlineBean;
import com.rx.hanvon.shootinggamesproject.edituser.bean.EmptyBean;
import com.rx.hanvon.shootinggamesproject.login.bean.PostAllOnlineShootBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.presenter.AllOnlineContract;
import com.rx.hanvon.shootinggamesproject.presenter.AllOnlineModel;
import com.rx.hanvon.shootinggamesproject.presenter.AllOnlinePresenter;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToolsUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 * Serves as the AllOnlineContract view: mPresenter.uploadShotInfo is called from the shot handler,
 * and the result comes back through uploadShotInfoSuccess or uploadShotInfoError.
 */
public class SingleTargetAllLineActivity extends BaseActivity<AllOnlinePresenter, AllOnlineModel> implements AllOnlineContract.View{


    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_RingSum)
    TextView tvRingSum;
    @BindView(R.id.tv_RingTime)
    TextView tvRingTime;
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.ll_ringHistory)
    LinearLayout llRingHistory;
    @BindView(R.id.tv_numOne)
    TextView tvNumOne;
    @BindView(R.id.iv_shoot_gun_god)
    ImageView ivShootGunGod;
    @BindView(R.id.iv_shoot_gun_god_2)
    ImageView ivShootGunGod2;
    @BindView(R.id.iv_shoot_hit_eye)
    ImageView ivShootHitEye;
    @BindView(R.id.iv_shoot_hit_eye_2)
    ImageView ivShootHitEye2;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.recycle_leftBottom)
    RecyclerView recycleLeftBottom;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.tv_widthHeight)
    TextView tvWidthHeight;
    @BindView(R.id.tv_leftTop)
    TextView tvLeftTop;
    @BindView(R.id.rlEnd)
    RelativeLayout rlEnd;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.tvEndCount)
    TextView tvEndCount;
    @BindView(R.id.tvEndScore)
    TextView tvEndScore;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_ring)
    TextView tvRing;
    @BindView(R.id.tv_beforeXy)
    TextView tvBeforeXy;
    @BindView(R.id.tv_nowXy)
    TextView tvNowXy;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.icon_score_All)
    ImageView iconScoreAll;
    @BindView(R.id.timerTextView)
    TextView timerTextView;
    /**
     * Hole images currently on the target, oldest first. This list is cleared together with
     * fragmentLayout's views on every reset, so the two stay in step.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Ring labels of this round with the newest at index 0, each a one-decimal value ending in 环
     * or the miss label 脱靶. Its size is the shot count that drives the round logic, and it never
     * goes past five.
     */
    private List<String> mRingNumList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    /**
     * Holds five entries after every reset: 1 for a bullet still available, 0 for one used. The
     * nth shot sets index n-1 to 0.
     */
    public List<Integer> mRingNumListBullet = new ArrayList<>();
    private BaseQuickAdapter<Integer, BaseViewHolder> mRingNumAdapterBullet;
    /**
     * Label of the latest shot, also used as the tag of its hole image.
     */
    private String mRingNum = "";
    private ImageView imageView;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Half of the 10dp hole size in pixels, subtracted from both margins so the image is centred
     * on the computed point.
     */
    private int mImageHalf = 0;
    /**
     * Running total of ring values, each cut to one decimal before it is added; misses add
     * nothing.
     */
    private double mRingSum = 0;
    private float mUseTimes = 0f;
    /**
     * Time of the first shot of the round; shots two to four show the time elapsed since it.
     */
    private long firstShootTime = 0L;
    private Handler myHanlder = new Handler();
    private double zoomNow = 1;
    private int mHeight;
    private int mWidth;
    /**
     * One twentieth of the target's width and height in pixels, set once after layout, so the
     * target centre lies 10 units in from the left and the top.
     */
    private double mWidthUnit;
    private double mHeightUnit;
    /**
     * Hex text of the last packet and the time a packet last reached the shot logic, used to drop
     * an identical packet that arrives within 500ms.
     */
    String s = "";
    long sTime = 0;
    /** The listener this screen sets on MainActivity; onDestroy removes it. */
    private BleNotifyListener notifyListener;
    /**
     * Start of the round timer in milliseconds, reset by startTimeCount.
     */
    private long startTime;
    private Runnable updateTimerRunnable;
    /**
     * Per-shot ring and x/y entries collected for the upload body; cleared on restart.
     */
    private List<PostAllOnlineShootBean.ShotInfoListBean> shotInfoList = new ArrayList<>();
    /**
     * Runs only the timer loop. Removing this handler's callbacks stops the timer, while the
     * two-second overlays run on myHanlder and are not affected.
     */
    private Handler handler = new Handler();
    /**
     * Set once the three-in-a-row overlay has shown, so it appears at most once per round; reset
     * when the round ends.
     */
    private boolean hasVISIBLEShootGunGod;
    /**
     * Round time without the trailing s, kept at round end so the upload result can match the same
     * local record.
     */
    private String mUploadTime = "";

    /**
     * Builds both lists, fills the bullet strip, wires the buttons, measures the target, registers
     * the Bluetooth listener, resets round state and starts the timer. The adapters are created
     * first because the listener calls notifyDataSetChanged on them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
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
        // The target's size is only known after layout, so the grid units are computed in the
        // first global-layout pass, and the listener removes itself so this runs once. Example: a
        // 400x300 px target gives units of 20 and 15 px. A shot handled before this pass sees
        // units of 0, and its hole is placed at the top-left corner.
        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fragmentLayout.getHeight();//获取高度
                mWidth = fragmentLayout.getWidth();//获取宽度
                mWidthUnit = mWidth / 20.0;
                mHeightUnit = mHeight / 20.0;
                tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
            }
        });

        // Registered on MainActivity and kept in notifyListener so that onDestroy can remove it.
        MainActivity.setNotify(notifyListener = new BleNotifyListener() {
            @Override
            public void setNotify(BluetoothGattCharacteristic characteristic) {
                // A packet is processed when its hex text differs from the previous one or when at
                // least 500ms have passed since sTime; an identical packet arriving sooner is
                // ignored. s is updated before the end-panel check, but sTime only for packets
                // that reach the shot logic.
                if (!MyByteUtils.byteArrayToHexString(characteristic.getValue()).equals(s) || System.currentTimeMillis() - sTime >= 500) {
                    s = MyByteUtils.byteArrayToHexString(characteristic.getValue());
                    // While the end panel is visible and this screen is on top, packets only
                    // control the panel. Characters 4-6 equal to 03 with characters 12-14 equal to
                    // 01 close the screen. 03 with 03 restarts the round with the same resets as
                    // the tvEndCount button. Anything else is dropped.
                    if (rlEnd.getVisibility() == View.VISIBLE && ToolsUtil.isActivityTop(SingleTargetAllLineActivity.class, SingleTargetAllLineActivity.this)) {
                        if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                            finish();
                            return;
                        } else if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("03")) {
                            rlEnd.setVisibility(View.GONE);
                            fragmentLayout.removeAllViews();
                            mImageList.clear();
                            mRingNumList.clear();
                            shotInfoList.clear();
                            mRingSum = 0;
                            tvRingSum.setText("0.0");
                            mRingNumListBullet.clear();
                            addAllBullet();
                            mRingNumAdapterBullet.notifyDataSetChanged();
                            startTimeCount();
                            return;
                        } else {
                            return;
                        }
                    }
                    // Once five labels exist the round is over, so further shots are ignored until
                    // a reset clears the list.
                    if (mRingNumList.size() > 4) {
                        return;
                    }
                    sTime = System.currentTimeMillis();
                    LogUtil.i("蓝牙", s);
                    // Characters 6-8 equal to 02 mark a shot packet; any other packet falls
                    // through to the final else, which only checks for the close condition.
                    if (s.substring(6, 8).equals("02")) {
                        // Each field is eight hex characters. shortValue keeps the low 16 bits as
                        // a signed value, which is then divided by 1000. Example: 000003E8 is
                        // 1000, so r is 1.0. A raw x whose low half is FC18 is -1000, which gives
                        // x1 = -2.0. y is negated, so a positive raw y ends up below the centre.
                        BigInteger ring = new BigInteger(s.substring(12, 20), 16);
                        BigInteger x = new BigInteger(s.substring(20, 28), 16);
                        BigInteger y = new BigInteger(s.substring(28, 36), 16);
                        double r = (double) ring.shortValue() / 1000.0;
                        double x1 = (double) x.shortValue() / 1000.0 * 2;
                        double y1 = -(double) y.shortValue() / 1000.0 * 2;
                        double x2 = (double) x.shortValue() / 1000.0;
                        double y2 = (double) y.shortValue() / 1000.0;
                        if (tvBeforeXy == null) {
                            return;
                        }
                        tvBeforeXy.setText("原始x: " + String.valueOf(x2) + "，原始y: " + String.valueOf(y2));
                        tvNowXy.setText("现在x: " + String.valueOf(x1) + "，现在y: " + String.valueOf(y1));
                        Log.i("蓝牙", "SingleTargetActivity-x和y的数据: x====" + x1 + ", y=====" + y1 + ", ring======" + r);
                        // A ring below 1 counts as a miss: no score is added, and no hole image is
                        // drawn further down.
                        if (r >= 1) {
                            // Locale.US keeps the decimal point a dot, so the label can be parsed
                            // back here and by Float.valueOf in the streak check. With DOWN, r =
                            // 9.87 becomes 9.8 and the label 9.8环.
                            DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US)); // 保留一位小数
                            df.setRoundingMode(RoundingMode.DOWN); // 设置向下取整
                            mRingNum = df.format(r) + "环";
                            LogUtil.i("testBug", Double.parseDouble(df.format(r)));// 对浮点数进行向下取整到保留一位小数
                            LogUtil.i("testBug", mRingNum);
                            LogUtil.i("testBug", mRingSum);
                            mRingSum = mRingSum + Double.parseDouble(df.format(r));  // 对浮点数进行向下取整到保留一位小数
                            LogUtil.i("testBug", mRingSum+"");

                            // Passing the sum through Float and BigDecimal with HALF_UP to one
                            // place makes the total always show a single decimal, even when the
                            // double sum carries a long binary fraction.
                            Float z = Float.parseFloat(mRingSum + "");
                            String strF = new BigDecimal(z).setScale(1, BigDecimal.ROUND_HALF_UP) + "";
                            tvRingSum.setText(strF + "");
                        } else {
                            mRingNum = "脱靶";
                        }
                        PostAllOnlineShootBean.ShotInfoListBean shootInfoListBean = new PostAllOnlineShootBean.ShotInfoListBean();
                        shootInfoListBean.setRing(r);
                        shootInfoListBean.setX(x1+"");
                        shootInfoListBean.setY(y1+"");
                        shotInfoList.add(shootInfoListBean);


                        // The newest label goes first, so the list reads from latest to earliest.
                        mRingNumList.add(0, mRingNum);
                        mRingNumAdapter.notifyDataSetChanged();
                        // Replaces this shot's entry with 0. After the second shot, index 1 turns
                        // 0 and its box shows the used image.
                        mRingNumListBullet.remove(mRingNumList.size() - 1);
                        mRingNumListBullet.add(mRingNumList.size() - 1, 0);
                        mRingNumAdapterBullet.notifyDataSetChanged();
                        LogUtil.i("sOe", "mRingNumList.size():" + mRingNumList.size());

                        // The fifth shot ends the round. Its branch returns before the drawing
                        // code below, so this shot gets no hole image and no timing or streak
                        // check.
                        if (mRingNumList.size() == 5) {
                            hasVISIBLEShootGunGod = false;
                            tvEndScore.setText(tvRingSum.getText().toString() + "");
                            RingAllOnlineBean ringAllOnlineBean=new RingAllOnlineBean();
                            // Timer text such as 12.345s becomes 12.345, used both as the saved
                            // record's time and as the uploaded total time.
                            mUploadTime = timerTextView.getText().toString().replace("s","");
                            ringAllOnlineBean.setTime(mUploadTime);
                            ringAllOnlineBean.setRing(tvRingSum.getText().toString()+"");
                            ringAllOnlineBean.save();

                            PostAllOnlineShootBean postAllOnlineShootBean=new PostAllOnlineShootBean();
                            postAllOnlineShootBean.setShootMacAddress("test123");
                            postAllOnlineShootBean.setTotalRings(tvRingSum.getText().toString()+"");
                            long endTime = System.currentTimeMillis();
                            long runTime = startTime-endTime;
                            postAllOnlineShootBean.setTotalTime(timerTextView.getText().toString().replace("s",""));
                            postAllOnlineShootBean.setShotInfoList(shotInfoList);

                            // The JSON body carries the total shown in tvRingSum, the timer time
                            // and every per-shot entry of the round.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postAllOnlineShootBean));
                            mPresenter.uploadShotInfo(body);

                            rlEnd.setVisibility(View.VISIBLE);
                            tv_end_time.setText(timerTextView.getText().toString().replace("s",""));
                            // Stopping the timer keeps timerTextView unchanged.
                            // uploadShotInfoSuccess finds the saved record by the time kept in
                            // mUploadTime.
                            handler.removeCallbacksAndMessages(null);
                            return;
                        } else if (mRingNumList.size() == 1) {
                            firstShootTime = System.currentTimeMillis();
                            LogUtil.i("SingleTargetActivity", firstShootTime + "");
                        } else {
                            // Shots two to four show the seconds since the first shot, with one
                            // decimal; for example, 3460 ms shows as 3.5.
                            mUseTimes = (System.currentTimeMillis() - firstShootTime) / 1000.0f;
                            LogUtil.i("SingleTargetActivity", System.currentTimeMillis() + "");
                            LogUtil.i("SingleTargetActivity", (System.currentTimeMillis() - firstShootTime) + "");
                            LogUtil.i("SingleTargetActivity", mUseTimes + "");
                            tvRingTime.setText("用时" + String.format("%.1f", (float) mUseTimes) + "秒");
                            // Streak check over the three newest labels: each must be a hit with a
                            // value above 9.9, that is 10.0 or more. It only runs on the third and
                            // fourth shots, because the fifth returns earlier.
                            if (mRingNumList.size() >= 3) {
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
                                            // The overlay hides the score list and total for two
                                            // seconds and then restores them.
                                            // hasVISIBLEShootGunGod keeps it from repeating later
                                            // in the same round.
                                            if (!hasVISIBLEShootGunGod) {
                                                //出现枪神的画面
                                                ivShootGunGod.setVisibility(View.VISIBLE);
                                                ivShootGunGod2.setVisibility(View.VISIBLE);

                                                recycle.setVisibility(View.GONE);
                                                tvRingSum.setVisibility(View.GONE);
                                                iconScoreAll.setVisibility(View.GONE);
                                                tvRing.setVisibility(View.GONE);

                                                hasVISIBLEShootGunGod=true;
                                                myHanlder.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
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
                        // Misses leave no mark on the target.
                        if (r >= 1) {
                            // Earlier holes switch to the older-hole image, except those whose tag
                            // contains 10.9, which keep their centre image.
                            if (mImageList.size() > 0) {
                                for (int i = 0; i < mImageList.size(); i++) {
                                    if (!String.valueOf(mImageList.get(i).getTag()).contains("10.9")) {
                                        mImageList.get(i).setImageResource(R.mipmap.bullet_brfore);
                                    }
                                }
                            }
                            // The new hole is tagged with its label so that the check above can
                            // pick out centre hits on later shots.
                            imageView = new ImageView(mContext);
                            imageView.setTag(mRingNum);
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // A ring of 10.9 or more gets the centre-hit image, and the hit
                            // overlay shows for two seconds on myHanlder.
                            if (r >= 10.9) {
                                //命中靶心的判断
                                imageView.setImageResource(R.drawable.iv_bullet_hole_select_centre);
                                ivShootHitEye.setVisibility(View.VISIBLE);
                                ivShootHitEye2.setVisibility(View.VISIBLE);

                                recycle.setVisibility(View.GONE);
                                tvRingSum.setVisibility(View.GONE);
                                iconScoreAll.setVisibility(View.GONE);
                                tvRing.setVisibility(View.GONE);

                                myHanlder.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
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
                            // Margins place the image's top-left corner, so mImageHalf is
                            // subtracted to centre the 10dp image on the point.
                            layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.width = DensityUtil.dp2px(mContext, 10);
                            layoutParams.height = DensityUtil.dp2px(mContext, 10);
                            mImageHalf = DensityUtil.dp2px(mContext, 5);
                            // Every branch reduces to left = 10u + x1*u and top = 10u - y1*u, with
                            // u the width or height unit, and the nine branches cover each sign
                            // combination of x1 and y1. Example: a 400 px wide target has u = 20,
                            // so x1 = 1.5 gives 200 + 30 = 230 before mImageHalf is subtracted.
                            if (x1 > 0 && y1 > 0) {
                                //x和y都大于0，在第⑴象限
                                layoutParams.leftMargin = (int) (x1 * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                                layoutParams.topMargin = (int) ((mHeightUnit * 10) - (y1 * mHeightUnit)) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x1 > 0 && y1 < 0) {
                                //x大于0，y小于0，在第⑷象限
                                layoutParams.leftMargin = (int) (x1 * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                                layoutParams.topMargin = (int) ((-y1 * mHeightUnit) + mHeightUnit * 10) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x1 < 0 && y1 > 0) {
                                //x小于0，y大于0，在第⑵象限
                                layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x1 * mWidthUnit)) - mImageHalf;
                                layoutParams.topMargin = (int) (mHeightUnit * 10 - y1 * mHeightUnit) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x1 < 0 && y1 < 0) {
                                //x和y都小于0，在第⑶象限
                                layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x1 * mWidthUnit)) - mImageHalf;
                                layoutParams.topMargin = (int) (-y1 * mHeightUnit + mHeightUnit * 10) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x1 == 0 && y1 == 0) {
                                //x和y都等于0，在中心
                                layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                                layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x1 == 0 && y1 > 0) {
                                //x等于0，y大于0，在第⑴与第⑵象限的交界处
                                layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                                layoutParams.topMargin = (int) ((mHeightUnit * 10) - (y1 * mHeightUnit)) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x1 == 0 && y1 < 0) {
                                //x等于0，y小于0，在第⑶与第⑷象限的交界处
                                layoutParams.leftMargin = (int) (mWidthUnit * 10) - mImageHalf;
                                layoutParams.topMargin = (int) ((-y1 * mHeightUnit) + mHeightUnit * 10) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x1 > 0 && y1 == 0) {
                                //x大于0,y等于0，在第⑴与第⑷象限的交界处
                                layoutParams.leftMargin = (int) (x1 * mWidthUnit + mWidthUnit * 10) - mImageHalf;
                                layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            } else if (x1 < 0 && y1 == 0) {
                                //x小于0,y等于0，在第⑵与第⑶象限的交界处
                                layoutParams.leftMargin = (int) (mWidthUnit * 10 - (-x1 * mWidthUnit)) - mImageHalf;
                                layoutParams.topMargin = (int) (mHeightUnit * 10) - mImageHalf;
                                imageView.setLayoutParams(layoutParams);
                            }
                            // Adds the image to the target and records it, so the next shot can
                            // restyle it.
                            if (layoutParams != null) {
                                tvLeftTop.setText("距离左边: " + layoutParams.leftMargin + "，距离上边: " + layoutParams.topMargin);
                                fragmentLayout.addView(imageView, layoutParams);
                                mImageList.add(imageView);
                            }
                            }
                        }
                    else {
                            // Non-shot packets close the screen on the same field values as the
                            // end-panel close, even while a round is running.
                            if (s.substring(4, 6).equals("03") && s.substring(12, 14).equals("01")) {
                                finish();
                            }
                        }
                    }
                }
                  });
        // Starts the round from an empty target, empty label list, zero total and a fresh set of
        // five bullet entries.
        fragmentLayout.removeAllViews();
        mImageList.clear();
        mRingNumList.clear();
        mRingSum = 0;
        tvRingSum.setText("0.0");
        mRingNumListBullet.clear();
        addAllBullet();
        mRingNumAdapterBullet.notifyDataSetChanged();
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlEnd.setVisibility(View.GONE);
                finish();
            }
        });
        // Restart clears holes, labels, shot entries and the total, refills the bullet strip and
        // restarts the timer. hasVISIBLEShootGunGod was already reset when the round ended.
        tvEndCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新开始数数
                rlEnd.setVisibility(View.GONE);
                fragmentLayout.removeAllViews();
                mImageList.clear();
                mRingNumList.clear();
                shotInfoList.clear();
                mRingSum = 0;
                tvRingSum.setText("0.0");
                mRingNumListBullet.clear();
                addAllBullet();
                mRingNumAdapterBullet.notifyDataSetChanged();
                startTimeCount();
            }
        });
        // The timer starts as soon as the screen is set up, not at the first shot.
        startTimeCount();
    }

    /**
     * Resets startTime, shows 0.000s and posts the first update at once. The loop keeps running
     * until handler's callbacks are removed at round end or in onDestroy.
     */
    private void startTimeCount() {
        startTime = System.currentTimeMillis();
        timerTextView.setText("0.000s");
        updateTimerRunnable = () -> updateTimer();
        handler.postDelayed(updateTimerRunnable, 0);
    }

    /**
     * Divides elapsed milliseconds by 1000 to three places with HALF_UP, so 1234 ms shows as
     * 1.234s; this text is read at round end as the round time. The runnable reposts itself after
     * 1 ms to keep the display moving.
     */
    private void updateTimer() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        BigDecimal formattedTime = new BigDecimal(elapsedTime + "")
                .divide(new BigDecimal("1000"), 3, RoundingMode.HALF_UP);
        timerTextView.setText(formattedTime + "s");
        // 延迟1ms，多次执行
        handler.postDelayed(updateTimerRunnable, 1);
    }

    /**
     * Stops the timer loop and unregisters the listener, so later packets no longer reach this
     * screen's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        MainActivity.removeNotify(notifyListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_target_allline;
    }
    /**
     * Appends five 1 entries, one per available bullet. Callers clear the list first, so it stays
     * at five.
     */
    private void addAllBullet() {
        mRingNumListBullet.add(0, 1);
        mRingNumListBullet.add(1, 1);
        mRingNumListBullet.add(2, 1);
        mRingNumListBullet.add(3, 1);
        mRingNumListBullet.add(4, 1);
    }
    /**
     * Each row shows a label and its shot number counted from the oldest shot. With three shots,
     * the top row (position 0) shows 3 and the bottom row shows 1. The shot handler changes
     * mRingNumList in place and then calls notifyDataSetChanged.
     */
    private void initAdapter() {
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                helper.setText(R.id.tv_count, "" + (mRingNumList.size() - helper.getAdapterPosition()));
                TextView textView = helper.getView(R.id.tv_num);
                int index = helper.getAdapterPosition();
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        mRingNumAdapter.setNewData(mRingNumList);
    }
    /**
     * Builds the horizontal strip of five boxes: entries equal to 0 draw bullet_box_true, and all
     * others draw bullet_box_false.
     */
    private void initAdapterBullet() {
        mRingNumAdapterBullet = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bullet) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                ImageView textView = helper.getView(R.id.iv_count);

                if (item==0) {
                    textView.setBackgroundResource(R.mipmap.bullet_box_true);
                } else {
                    textView.setBackgroundResource(R.mipmap.bullet_box_false);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleLeftBottom.setLayoutManager(linearLayoutManager);
        recycleLeftBottom.setAdapter(mRingNumAdapterBullet);
        mRingNumAdapterBullet.setNewData(mRingNumListBullet);
    }

    /**
     * Only a code of 200 removes the local copy. On any other code, and on uploadShotInfoError,
     * the saved record stays in the local database.
     */
    @Override
    public void uploadShotInfoSuccess(BaseResponse<EmptyBean> mData) {
        if(mData.getCode().equals("200")){
            // Deletes the local records whose time equals the round time kept when the round ended.
            int deletedRecordCount = LitePal.deleteAll(RingAllOnlineBean.class, "time = ?", mUploadTime);
            if (deletedRecordCount > 0) {
                Log.d("Delete", "成功删除" + deletedRecordCount + "条记录");
            }
        }
    }

    @Override
    public void uploadShotInfoError(String mError) {
    }

    /**
     * Returns the activity itself as the view's context.
     */
    @Override
    public Context getContext(){
        return this;
    }
}
