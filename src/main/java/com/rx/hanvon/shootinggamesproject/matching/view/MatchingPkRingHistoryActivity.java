/*
 * Fetches past PK records with pkType 2 through the presenter and shows them in a horizontal list,
 * marking each tile as a win or a loss. initView sends the request. Either the success callback or
 * the error callback then sets the empty label and builds the adapter, so the RecyclerView has no
 * adapter until one of them runs. mType is shared between the click handler and the adapter's bind
 * code and switches the list between normal and edit mode; toggling it redraws every row so the
 * select icons appear or hide. Tapping a tile opens MatchingPkFinishActivity with that record's
 * shot data.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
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
import com.rx.hanvon.shootinggamesproject.edituser.bean.PostHistoryBean;
import com.rx.hanvon.shootinggamesproject.pk.PkContract;
import com.rx.hanvon.shootinggamesproject.pk.bean.PKFriendsHistory;
import com.rx.hanvon.shootinggamesproject.pk.bean.WsJoinPKBean;
import com.rx.hanvon.shootinggamesproject.pk.model.PkModel;
import com.rx.hanvon.shootinggamesproject.pk.presenter.PkPresenter;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MatchingPkRingHistoryActivity extends BaseActivity<PkPresenter, PkModel> implements PkContract.View {

    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recycle;
    TextView tvCheckAll;
    TextView tvCancelOrEdit;
    TextView tvDel;
    TextView tvEmpty;

    /**
     * The success callback replaces this reference wholesale. initAdapter then hands the current
     * list to the adapter, so the error path shows whatever list is held, which is empty on the
     * first load.
     */
    private List<PKFriendsHistory.PkInfoListDTO> mList = new ArrayList<>();
    private BaseQuickAdapter<PKFriendsHistory.PkInfoListDTO, BaseViewHolder> mAdapter;
    /**
     * The adapter reads this in convert, so each change must be followed by notifyDataSetChanged
     * for the rows to pick it up.
     */
    private String mType = "1";//1:正常  2：编辑
    private boolean mIsShowDialog = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The request body is the bean with pkType 2, serialized by Gson and sent as UTF-8 JSON.
        PostHistoryBean postHistoryBean = new PostHistoryBean();
        postHistoryBean.setPkType(2);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postHistoryBean));
        // The answer comes back through getHistoryPkListSuccess or getHistoryPkListError.
        mPresenter.getHistoryPkList(body);
    }

    private void initAdapter() {
        // convert runs each time a row is bound, including when a recycled view is rebound, so
        // every visual state it sets must be set on both branches.
        mAdapter = new BaseQuickAdapter<PKFriendsHistory.PkInfoListDTO, BaseViewHolder>(R.layout.item_ring_history_matching) {
            @Override
            protected void convert(BaseViewHolder helper, PKFriendsHistory.PkInfoListDTO item) {
                RelativeLayout rl = helper.getView(R.id.rl);
                helper.setText(R.id.tv_time, item.getCreateTime());

                ImageView ivSelect = helper.getView(R.id.iv_select);
                TextView tvPeopleCount = helper.getView(R.id.tv_people_count);

                // Each record must hold at least one shot-info entry, because the first one is
                // read directly. A pkResult of "1" picks the win background; any other value picks
                // the fail background.
                if (((WsJoinPKBean.DataDTO.UserListDTO) item.getUserShotInfoList().get(0)).getPkResult().equals("1")) {
                    tvPeopleCount.setBackgroundResource(R.mipmap.matching_h_win);
                } else {
                    tvPeopleCount.setBackgroundResource(R.mipmap.matching_h_fail);
                }


                if (mType.equals("2")) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.GONE);
                }

                // The listener is reassigned on every bind, so a recycled view always opens the
                // record it currently shows rather than an earlier one.
                helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(MatchingPkRingHistoryActivity.this, MatchingPkFinishActivity.class);
                        // The cast requires the shot-info elements to be Parcelable so the list
                        // can travel in the Intent.
                        intent.putParcelableArrayListExtra("PKFriendsHistory", (ArrayList<? extends Parcelable>) item.getUserShotInfoList());
                        intent.putExtra("pkResult", item.getPkResult());
                        // The "history" tag travels with the record to MatchingPkFinishActivity.
                        intent.putExtra("tag", "history");
                        startActivity(intent);

                    }
                });

            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager);
        // The 20 dp gap is converted to pixels for the current screen density before the
        // decoration uses it.
        recycle.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(mContext, 20), "left"));
        recycle.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching_ring_history;
    }

    /**
     * The binding class routes clicks on the back, check-all, edit and delete views here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_all:
                break;
            case R.id.tv_cancel_or_edit:
                // In edit mode ("2") the check-all and delete controls are shown and the label
                // reads cancel; the other branch restores normal mode ("1").
                if (mType.equals("1")) {
                    mType = "2";
                    tvCancelOrEdit.setText(getString(R.string.history_cancel));
                    tvCancelOrEdit.setTextColor(Color.parseColor("#999999"));
                    tvCheckAll.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    mType = "1";
                    tvCancelOrEdit.setText(getString(R.string.history_edit));
                    tvCancelOrEdit.setTextColor(Color.parseColor("#333333"));
                    tvCheckAll.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                }

                // The adapter exists only after a callback has run, so a tap before the response
                // arrives still flips the labels but has no list to redraw.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }



                break;
            case R.id.tv_del:
                break;

        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void getHistoryPkListSuccess(BaseResponse<PKFriendsHistory> baseResponse) {
        // This assumes the response data and its record list are non-null. Visibility is decided
        // before the adapter is built, so an empty result shows tvEmpty over an empty list.
        mList = baseResponse.getData().getPkInfoList();
        if (mList.size()>0) {
            tvEmpty.setVisibility(View.GONE);
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        initAdapter();
    }



    @Override
    public void getHistoryPkListError(String e) {
        // The adapter is still built here so the RecyclerView gets its layout manager and spacing
        // even when the request fails.
        tvEmpty.setVisibility(View.VISIBLE);
        initAdapter();
    }
}
