/*
 * Shows the final score of a finished friends PK, taken from a PKFriendsHistory record passed in
 * the intent. initView reads the round counts, hides the refresh label and waits for the first
 * layout of the target frame. It then stores the frame size and its twentieths and, if a record is
 * present, calls pkEnd. pkEnd hides the per-shot lists and user panels and shows both win panels.
 * It fills the left panel with the current user's entry and the right with any other entry, then
 * marks the higher total as the winner. A 61-second countdown timer also calls pkEnd when it
 * finishes; onDestroy cancels it and clears pending handler posts.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.utils.ImageViewRoundOval;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.dialog.PkFinishSettlementDialog;
import com.rx.hanvon.shootinggamesproject.dialog.PlayerPlayingExitDialog;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.PKFriendsHistory;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsUploadShootBean;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * pk 靶纸演示&最后得分
 * */
public class FriendsPkTargetFinishActivity extends BaseActivity {
    private static final String TAG = "蓝牙";

    FrameLayout fragmentLayout;
    TextView tvFinish;
    TextView tvNumOne;
    RecyclerView recycle;
    RecyclerView recycleMine;
    TextView tvWidthHeight;
    TextView tvBeforeXy;
    TextView tvNowXy;
    TextView tvLeftTop;
    TextView tvRingSum;
    TextView tvRingSumMine;
    RelativeLayout rl;
    TextView tvCountDown;
    TextView tvRingTime;
    TextView tvRingTimeMine;
    TextView tvWinMine;
    TextView tvWin;
    TextView tvNameLeft;
    TextView tvNameRight;
    TextView tvLastRingLeft;
    TextView tvLastRingRight;
    LinearLayout layoutWinLeft;
    ImageView ivPKWinLeft;
    TextView tvWinLeftNickname;
    TextView tvWinLeftNickRing;
    TextView tvWinLeftNickTime;
    LinearLayout layoutWinRight;
    ImageView ivPKWinRight;
    TextView tvWinRightNickName;
    TextView tvWinRightRing;
    TextView tvWinRightTime;

    ViewGroup userInfoLeft;
    ViewGroup layoutShootInfoLeft;

    ViewGroup userInfoRight;
    ViewGroup layoutShootInfoRight;
    ImageView ivPlayAgain;
    ImageViewRoundOval circleImageViewRight;
    ImageViewRoundOval circleImageViewLeft;
    ImageViewRoundOval circleImageViewWinRight;
    ImageViewRoundOval circleImageViewWinLeft;

    TextView tv_refersh;

    private ImageView imageView;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Set only in onGlobalLayout; until the first layout they stay 0, and so do the unit values
     * below.
     */
    private int mWidth;
    private int mHeight;
    /**
     * One twentieth of the frame size, for example an 800 px wide frame gives 40.0 px per unit.
     */
    private double mWidthUnit;
    private double mHeightUnit;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mRingNumAdapterMine;
    private List<ImageView> mImageList = new ArrayList<>();
    private List<ImageView> mImageListMine = new ArrayList<>();
    private List<String> mRingNumList = new ArrayList<>();
    private List<String> mRingNumListMine = new ArrayList<>();
    private List<WsUploadShootBean.ShootInfoListDTO> shootInfoListDTOs = new ArrayList<>();
    private String mRingNum = "";
    private String mRingNumMine = "";
    private int mImageHalf = 0;
    private double mRingSum = 0;
    private double mRingSumMine = 0;

    /**
     * Defaults here are replaced in initView by the COUNT and COUNT_NOW extras, which themselves
     * fall back to 2 and 1.
     */
    private int countAll = 2;
    private int countNow = 1;
    private Handler myHanlder = new Handler();
    private String millisInFuture;
    private int count = 0;
    List<String> firendsData = new ArrayList<>();
    private PlayerPlayingExitDialog playerPlayingExitDialog;
    private PkFinishSettlementDialog pkFinishSettlementDialog;
    private String useTimeMine = "0.0s";
    private String useTime = "";

    private String startPKInfoJsonStr = "";
    private PKFriendsHistory.PkInfoListDTO pkInfoListDTO;
    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_pk_target;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        countAll = getIntent().getIntExtra("COUNT",2);
        countNow = getIntent().getIntExtra("COUNT_NOW",1);
        tv_refersh.setVisibility(View.GONE);
        // Measure the target area once laid out, then show the result of the passed PK record
        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener makes this body run once; without it every later
                        // relayout would measure again and rerun pkEnd.
                        fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        mHeight = fragmentLayout.getHeight();
                        mWidth = fragmentLayout.getWidth();
                        // Dividing by 20.0 keeps the fraction: a 790 px width gives 39.5 rather
                        // than the 39 that integer division would give.
                        mWidthUnit = mWidth / 20.0;
                        mHeightUnit = mHeight / 20.0;
                        tvWidthHeight.setText("控件宽: " + String.valueOf(mWidth) + "，高: " + String.valueOf(mHeight));
                        // The record is read only after layout, so pkEnd always runs with a sized
                        // frame; a missing extra leaves the result panels unfilled.
                        pkInfoListDTO = getIntent().getParcelableExtra("PKFriendsHistory");
                        if (pkInfoListDTO != null){
                            pkEnd();
                        }
                    }
                });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initAdapter() {
        // Rows are recycled, so both branches set colour, size and visibility; the first row is
        // styled large but hidden, and every other row is shown at size 24.
        mRingNumAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num,  item);
                TextView tv = helper.getView(R.id.tv_num);
                if (helper.getAdapterPosition() == 0) {
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setTextSize(42);
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setTextColor(Color.parseColor("#CC333333"));
                    tv.setTextSize(24);
                    tv.setVisibility(View.VISIBLE);
                }
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(mRingNumAdapter);
        // setNewData makes the adapter show mRingNumList itself, so later changes to that list
        // appear after a notify call.
        mRingNumAdapter.setNewData(mRingNumList);
    }

    private void initAdapterMine() {
        // Unlike the other adapter, every row here gets the same style, including the first.
        mRingNumAdapterMine = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                TextView tv = helper.getView(R.id.tv_num);
                tv.setTextColor(Color.parseColor("#CC333333"));
                tv.setTextSize(24);
                tv.setVisibility(View.VISIBLE);
            }
        };
        recycleMine.setLayoutManager(new LinearLayoutManager(mContext));
        recycleMine.setAdapter(mRingNumAdapterMine);
        mRingNumAdapterMine.setNewData(mRingNumListMine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("wx","onDestroy");
        // Cancelling stops further ticks and keeps onFinish from calling pkEnd after the activity
        // is gone; removeCallbacksAndMessages(null) drops every pending post on this handler.
        countDownTimer.cancel();
        myHanlder.removeCallbacksAndMessages(null);
    }

    private UserInfoBean userInfoBean;
    private long firstShootTime;
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.iv_user_default_avatar)
            .fallback(R.drawable.iv_user_default_avatar)
            .error(R.drawable.iv_user_default_avatar);
    private boolean isUserAdmin;
    /**
     * Only the win panels stay visible after this; the per-shot lists, last-ring labels and player
     * info panels are hidden, so calling it again gives the same layout.
     */
    private void pkEnd() {

        userInfoBean = PrefsHelper.getUserInfo();
        userInfoLeft.setVisibility(View.GONE);
        userInfoRight.setVisibility(View.GONE);

        layoutShootInfoLeft.setVisibility(View.GONE);
        layoutShootInfoRight.setVisibility(View.GONE);
        recycle.setVisibility(View.GONE);
        recycleMine.setVisibility(View.GONE);
        tvLastRingRight.setVisibility(View.GONE);
        tvLastRingLeft.setVisibility(View.GONE);
        layoutWinRight.setVisibility(View.VISIBLE);
        layoutWinLeft.setVisibility(View.VISIBLE);

        DecimalFormat df = new DecimalFormat("0.0");
        // A passed record fills the win panels: the own entry on the left, the other on the
        // right, each with its name, total rings and time.
        if (pkInfoListDTO != null && pkInfoListDTO.getUserShotInfoList() != null) {
            for (WsJoinPKBean.DataDTO.UserListDTO u : pkInfoListDTO.getUserShotInfoList()) {
                // A null total counts as 0; a non-numeric string would throw NumberFormatException
                // from parseDouble.
                double ring = u.getTotalRing() != null ? Double.parseDouble(u.getTotalRing()) : 0;
                // The time gets an "s" suffix, for example 12.3 becomes "12.3s"; a null time
                // leaves the label empty.
                String time = u.getTotalTime() != null ? u.getTotalTime() + "s" : "";
                // The entry is matched to the current user by comparing its user id with the
                // numeric id turned into a string, for example id 42 becomes "42". Every
                // non-matching entry goes to the right panel, so with several others the last one
                // is shown.
                if (userInfoBean != null && u.getUserId().equals(userInfoBean.getId() + "")) {
                    mRingSumMine = ring;
                    // The user name is used when the nickname is null or empty.
                    tvWinLeftNickname.setText(userInfoBean.getNickName() != null && !userInfoBean.getNickName().equals("") ? userInfoBean.getNickName() : userInfoBean.getUserName());
                    tvWinLeftNickRing.setText(df.format(ring));
                    tvWinLeftNickTime.setText(time);
                } else {
                    mRingSum = ring;
                    // A fixed placeholder label is shown when the other player's nickname is null
                    // or empty.
                    tvWinRightNickName.setText(u.getNickname() != null && !u.getNickname().equals("") ? u.getNickname() : "匿名用户");
                    tvWinRightRing.setText(df.format(ring));
                    tvWinRightTime.setText(time);
                }
            }
        }

        // The higher total gets the winner image, for example right 96.0 against left 95.5 shows
        // the right one. Equal totals, including 0 against 0 when no entry matched, show neither
        // image.
        if (mRingSum > mRingSumMine) {
            ivPKWinRight.setVisibility(View.VISIBLE);
        } else if (mRingSum < mRingSumMine){
            ivPKWinLeft.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs 61000 ms with a tick every 1000 ms, so the first tick shows about 60 and counts down
     * from there.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59980 ms left shows 59.
            String s = String.valueOf((int) (millisUntilFinished / 1000));
            // The null check skips the label update once the view field has been cleared;
            // millisInFuture keeps the last text that was shown.
            if (tvCountDown != null) {
                millisInFuture = s;
                tvCountDown.setText(s + "S");
            }
        }

        @Override
        public void onFinish() {
            // Calls pkEnd when time runs out, using whatever record and totals are held at that
            // moment.
            pkEnd();
        }
    };
}
