/*
 * A swipe-through help screen. initView takes the title and page rows from getPageTitle and
 * getPages and shows the pages in a ViewPager2 through a quick adapter. Every page change, whether
 * swiped or made by the next button, goes through showPage, which updates the counter and the
 * button label. Subclasses change only the title and the pages.
 */
package com.rx.hanvon.shootinggamesproject;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Help pages that are swiped through one at a time (玩法说明: what each mode is). Opened from
 * HelpChoiceNewActivity. The other help screens reuse this screen with their own title and pages.
 */
public class ViewPageFragment extends BaseLocalActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Filled by initView; the adapter shows it, and showPage and onClick use its size as the page
     * count.
     */
    private List<String[]> mPageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText(getPageTitle());
        // Copying into an ArrayList gives the adapter a list that can be resized, unlike the
        // fixed-size list from Arrays.asList.
        mPageList = new ArrayList<>(Arrays.asList(getPages()));
        // Each page is a title and a text.
        BaseQuickAdapter<String[], BaseViewHolder> adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_view_page, mPageList) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                // Each row needs at least two strings; a shorter row throws
                // ArrayIndexOutOfBoundsException here.
                helper.setText(R.id.tv_page_title, item[0]);
                helper.setText(R.id.tv_page_content, item[1]);
            }
        };
        viewPager.setAdapter(adapter);
        // The callback also fires when onClick calls setCurrentItem, so the counter stays right
        // for swipes and taps.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Sets the counter at once, for example "1/5" with the five default pages.
        showPage(0);
    }

    /**
     * Shows "n/count" and turns the next button into the finish button on the last page.
     */
    private void showPage(int position) {
        tvPage.setText((position + 1) + "/" + mPageList.size());
        // On the last page (position 4 of 5), the label becomes 完成 and a tap closes the screen.
        tvNext.setText(position == mPageList.size() - 1 ? "完成" : "下一页");
    }

    protected String getPageTitle() {
        return "玩法说明";
    }

    /**
     * Each row is {page title, page text}, shown in this order.
     */
    protected String[][] getPages() {
        return new String[][]{
                {"练习模式", "连接智能枪后进入练习，每张靶纸5发子弹。每次命中都会在靶面上标出弹孔并显示环数，低于1环记为脱靶。"
                        + "打完一张靶纸后开始下一张时，成绩会自动保存，可在“历史记录”中查看、保存图片或分享。"},
                {"单机PK", "2至5名选手轮流使用同一把智能枪。每位选手5发子弹，限时61秒；全部选手打完后按总环数排名。"},
                {"好友PK", "创建房间后通过微信邀请好友，或输入邀请码加入好友的房间。房主开始后双方同时射击，实时看到对方的成绩。"},
                {"匹配PK", "系统为你随机匹配一名对手，双方同时射击，比较成绩决出胜负。"},
                {"全网PK", "限时完成一组5发射击，成绩上传后参加全网排行，可查看排行榜和自己的最好成绩。"}
        };
    }

    @OnClick({R.id.tv_finish, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_next:
                // Moves one page forward until the last page; there, the same button closes the
                // screen.
                if (viewPager.getCurrentItem() < mPageList.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    finish();
                }
                break;
        }
    }
}
