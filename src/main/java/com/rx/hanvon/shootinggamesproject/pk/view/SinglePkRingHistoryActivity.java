/*
 * Lists the logged-in user's saved single-player PK records, newest first, as horizontal cards.
 * The string mType switches between browse mode ("1"), where tapping a card opens
 * SinglePkFinishAllActivity for that record, and edit mode ("2"). Edit mode shows per-card delete
 * icons, tap-to-select, select all and batch delete. mList is shared by the adapter, the card
 * listeners and onClick. Every deletion removes the row from LitePal and from mList, then
 * refreshes the adapter and the empty-state text.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseLocalActivity;
import com.rx.hanvon.shootinggamesproject.base.PopListener;
import com.rx.hanvon.shootinggamesproject.bean.PKSingleBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.MyByteUtils;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.SpacesItemDecoration;
import com.rx.hanvon.shootinggamesproject.utils.dialog.RDialogDelete;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SinglePkRingHistoryActivity extends BaseLocalActivity {
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recycle;
    TextView tvCheckAll;
    TextView tvCancelOrEdit;
    TextView tvDel;
    TextView tvEmpty;

    /**
     * Read from PrefsHelper in initView; its id filters the history query.
     */
    private UserInfoBean userInfoBean;

    private List<PKSingleBean> mList = new ArrayList<>();
    private BaseQuickAdapter<PKSingleBean, BaseViewHolder> mAdapter;
    /**
     * "1" means browse and "2" means edit. Every check compares with equals, so any other value
     * behaves like browse.
     */
    private String mType = "1";
    /**
     * Set in onClick when at least one record is selected, and reset right after the dialog is
     * shown.
     */
    private boolean mIsShowDialog = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_ring_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        userInfoBean = PrefsHelper.getUserInfo();
        // The user id is concatenated into the where clause. Passing false to find loads the
        // records without their associated models.
        mList = LitePal.where("userId = " + userInfoBean.getId())
                .order("createTime desc")
                .find(PKSingleBean.class, false);
        // The empty-state text is shown only when the query returns no rows; every delete path
        // repeats this check.
        if (mList.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }

        initAdapter();
        // The edit/cancel toggle is always visible, while select all and delete appear only in
        // edit mode.
        tvCancelOrEdit.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<PKSingleBean, BaseViewHolder>(R.layout.item_ring_history_spk) {
            @Override
            protected void convert(final BaseViewHolder helper, final PKSingleBean item) {
                RelativeLayout rl_item = helper.getView(R.id.rl);

                // The card background is chosen by player count from 2 to 5. Any other count keeps
                // the layout's own background.
                switch (item.getCount()){
                    case 2:
                        rl_item.setBackgroundResource(R.drawable.pk_history_list_bg2);
                        break;
                    case 3:
                        rl_item.setBackgroundResource(R.drawable.pk_history_list_bg3);
                        break;
                    case 4:
                        rl_item.setBackgroundResource(R.drawable.pk_history_list_bg4);
                        break;
                    case 5:
                        rl_item.setBackgroundResource(R.drawable.pk_history_list_bg5);
                        break;
                }

                helper.setText(R.id.tv_time, MyByteUtils.stampToDate(item.getCreateTime()));

                final ImageView iv_select = helper.getView(R.id.iv_select);
                // The per-card delete icon is shown only in edit mode. notifyDataSetChanged after
                // a mode switch rebinds every card, so all icons change together.
                if (mType.equals("2")) {
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    iv_select.setVisibility(View.GONE);

                }
                // Deletes one record after confirmation. The position is read from
                // helper.getAdapterPosition() when Sure is pressed, not when the card was bound.
                // That position indexes mList for both the LitePal delete and the list removal.
                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RDialogDelete dialog = new RDialogDelete(mContext, new PopListener() {
                            @Override
                            public void onSure() {
                                LogUtil.i("del1", helper.getAdapterPosition());
                                LogUtil.i("del2", mList.get(helper.getAdapterPosition()).getId());
                                LitePal.delete(PKSingleBean.class, mList.get(helper.getAdapterPosition()).getId());
                                mList.remove(helper.getAdapterPosition());

                                // A single delete also ends edit mode and hides the batch
                                // controls, the same way the batch delete does.
                                mType = "1";

                                tvCancelOrEdit.setText(R.string.history_edit);
                                tvCheckAll.setVisibility(View.GONE);
                                tvDel.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();


                                if (mList.size() > 0) {
                                    tvEmpty.setVisibility(View.GONE);
                                } else {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, RDialogDelete.LayoutType.DELETE);
                        dialog.show();
                    }
                });
                if (mType.equals("2")) {
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    iv_select.setVisibility(View.GONE);

                }
                // In edit mode a card tap toggles its selection. In browse mode it opens the
                // result screen.
                helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mType.equals("2")) {
                            item.setSelect(!item.isSelect());
                            notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent(SinglePkRingHistoryActivity.this, SinglePkFinishAllActivity.class);
                            // The record id becomes the PK_ID that SinglePkFinishAllActivity uses
                            // as its round id when it queries RingHistoryBean.
                            intent.putExtra("PK_ID",item.getId());
                            startActivity(intent);
                        }
                    }
                });
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);        //recycle方向
        recycle.setLayoutManager(linearLayoutManager);
        // Adds a 20 dp gap, converted to pixels, on the left of each card.
        recycle.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(mContext, 20), "left"));    //recycle间隔
        recycle.setAdapter(mAdapter);
        // Gives the adapter the list loaded in initView; later edits to mList are followed by
        // notifyDataSetChanged.
        mAdapter.setNewData(mList);
    }

    /**
     * Receives clicks from the view binding for the back, edit/cancel, select all and delete
     * views, dispatching on the view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel_or_edit:
                // Toggles the mode. Leaving edit mode clears every selection flag, so the next
                // edit session starts with nothing selected.
                if (mType.equals("1")) {
                    mType = "2";
                    tvCancelOrEdit.setText(R.string.history_cancel);
                    tvCheckAll.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    mType = "1";
                    tvCancelOrEdit.setText(R.string.history_edit);
                    tvCheckAll.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;

            // Marks every record as selected; the button is visible only in edit mode.
            case R.id.tv_check_all:
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(true);
                }
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_del:
                // Returns without a dialog when no record is selected.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        mIsShowDialog = true;
                    }
                }
                if (!mIsShowDialog) {
                    return;
                }
                RDialogDelete dialog = new RDialogDelete(mContext, new PopListener() {
                    @Override
                    public void onSure() {
                        // Removing while walking forward shifts later items down, and i--
                        // re-checks the item that moved into slot i. For example, with items 1 and
                        // 2 selected: removing 1 sets i to 0, and the loop's increment lands on
                        // the old item 2, now at index 1.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isSelect()) {
                                LitePal.delete(PKSingleBean.class, mList.get(i).getId());
                                mList.remove(i);
                                i--;
                            }
                        }
                        mType = "1";
                        tvCancelOrEdit.setText(R.string.history_edit);
                        // Resets the toggle text color to #333333 along with its text.
                        tvCancelOrEdit.setTextColor(Color.parseColor("#333333"));
                        tvCheckAll.setVisibility(View.GONE);
                        tvDel.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        if (mList.size() > 0) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, RDialogDelete.LayoutType.DELETE);
                dialog.show();

                // Runs as soon as the dialog is shown, before the user answers. onSure checks the
                // selection flags, not this field.
                mIsShowDialog = false;
                break;
        }
    }
}
