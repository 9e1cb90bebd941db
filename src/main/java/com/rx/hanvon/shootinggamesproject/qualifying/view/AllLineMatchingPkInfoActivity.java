/*
 * Shows one all-network result, filled from whichever of two Serializable extras is present.
 * initView reads both extras, prefers the leaderboard row, and otherwise uses the user's own best;
 * showRank and loadImage are shared by both paths. The user's own best differs in taking the head
 * image from the stored user info and showing the creation time.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.qualifying.bean.RankBeanOnline;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

/**
 * Details of one all-network result. Opened from AllLineMatchingPkActivity either with a
 * leaderboard row (extra "RankListBean") or with the user's own best (extra "shotInfoMe", which
 * also carries the time the result was made).
 */
public class AllLineMatchingPkInfoActivity extends BaseLocalActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ring)
    TextView tvRing;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_allline_matching_pk_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("全网PK成绩");
        // Both extras are read every time; if both are present, the row wins and shotInfoMe is
        // ignored.
        RankBeanOnline.RankListBean rankListBean = (RankBeanOnline.RankListBean) getIntent().getSerializableExtra("RankListBean");
        RankBeanOnline.MyShotInfoBean shotInfoMe = (RankBeanOnline.MyShotInfoBean) getIntent().getSerializableExtra("shotInfoMe");
        // If neither extra is present, only the title is set and the other views keep their layout
        // defaults.
        if (rankListBean != null) {
            showRank(rankListBean.getRank());
            loadImage(rankListBean.getHeadImage(), ivIcon);
            loadImage(rankListBean.getMedalSmall(), ivLevel);
            tvName.setText(rankListBean.getNickname());
            tvRing.setText(rankListBean.getTotalRings() + "环");
            tvTime.setText(rankListBean.getTotalTime() + "s");
            // A leaderboard row carries no creation time, so the field is hidden rather than left
            // empty.
            tvCreateTime.setVisibility(View.GONE);
        } else if (shotInfoMe != null) {
            showRank(shotInfoMe.getRank());
            // MyShotInfoBean has no head image field, so the avatar comes from the locally stored
            // user info; if none is stored, ivIcon keeps its layout image.
            UserInfoBean userInfoBean = PrefsHelper.getUserInfo();
            if (userInfoBean != null) {
                loadImage(userInfoBean.getHeadImage(), ivIcon);
            }
            loadImage(shotInfoMe.getMedalSmall(), ivLevel);
            tvName.setText(shotInfoMe.getNickname());
            tvRing.setText(shotInfoMe.getTotalRings() + "环");
            tvTime.setText(shotInfoMe.getTotalTime() + "s");
            tvCreateTime.setVisibility(View.VISIBLE);
            // createTime is set only here; the text view is made visible first because the row
            // path may have hidden it in a layout reused by the same view.
            tvCreateTime.setText(shotInfoMe.getCreateTime());
        }
    }

    /**
     * Ranks 1 to 3 show the medal images of the leaderboard, other ranks their number; a rank below
     * 1 means the result is not on the board.
     */
    private void showRank(int rank) {
        // Example: rank 2 shows the second medal with no text; rank 7 clears the background and
        // shows "7"; rank 0 or -1 shows "未上榜".
        switch (rank) {
            case 1:
                tvCount.setBackgroundResource(R.mipmap.qualifying_rank1_iv);
                tvCount.setText("");
                break;
            case 2:
                tvCount.setBackgroundResource(R.mipmap.qualifying_rank2_iv);
                tvCount.setText("");
                break;
            case 3:
                tvCount.setBackgroundResource(R.mipmap.qualifying_rank3_iv);
                tvCount.setText("");
                break;
            default:
                // Resource id 0 removes any background, so a medal from an earlier call does not
                // remain behind a number.
                tvCount.setBackgroundResource(0);
                tvCount.setText(rank < 1 ? "未上榜" : "" + rank);
                break;
        }
    }

    private void loadImage(String url, ImageView imageView) {
        // A null or empty URL skips the load, leaving whatever image the view already shows.
        if (url != null && !url.equals("")) {
            Glide.with(this).asBitmap().load(url).into(imageView);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only iv_back is bound to this method, so any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
