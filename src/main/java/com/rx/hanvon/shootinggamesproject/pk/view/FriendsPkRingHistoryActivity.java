/*
 * Shows the friends PK history. On start it posts a JSON body with pkType 1 to load the records.
 * It then fills a horizontal RecyclerView with one card per record, showing win or loss and the
 * creation time. Tapping a card opens MatchingPkFinishActivity with that record's per-user shot
 * list and a "history" tag. mType switches between view mode "1" and edit mode "2", which changes
 * the selection icons and the check-all and delete buttons.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.xu_mvp_library.base.BaseResponse;
import com.google.gson.Gson;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.edituser.bean.PostHistoryBean;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkFinishActivity;
import com.rx.hanvon.shootinggamesproject.pk.PkContract;
import com.rx.hanvon.shootinggamesproject.pk.bean.PKFriendsHistory;
import com.rx.hanvon.shootinggamesproject.pk.model.PkModel;
import com.rx.hanvon.shootinggamesproject.pk.presenter.PkPresenter;
import com.rx.hanvon.shootinggamesproject.utils.DensityUtil;
import com.rx.hanvon.shootinggamesproject.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FriendsPkRingHistoryActivity extends BaseActivity<PkPresenter, PkModel> implements PkContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel_or_edit)
    TextView tvCancelOrEdit;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_check_all)
    TextView tvCheckAll;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private BaseQuickAdapter<PKFriendsHistory.PkInfoListDTO, BaseViewHolder> mAdapter;
    /**
     * Replaced by the response list on success; until then it is empty, which is what the adapter
     * shows after a load error.
     */
    private List<PKFriendsHistory.PkInfoListDTO> mList = new ArrayList<>();
    /**
     * "1" is view mode and "2" is edit mode; convert reads this on every bind to show or hide the
     * selection icon.
     */
    private String mType = "1";
    private boolean mIsShowDialog = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ring_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("历史记录");
        // Hidden on this screen, so the list opens in view mode.
        tvCancelOrEdit.setVisibility(View.GONE);
        PostHistoryBean bean = new PostHistoryBean();
        // The request carries pkType 1 and is serialized with Gson into a UTF-8 JSON body.
        bean.setPkType(1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(bean));
        mPresenter.getHistoryPkList(body);
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void getHistoryPkListSuccess(BaseResponse<PKFriendsHistory> baseResponse) {
        // The server list replaces mList, and initAdapter then builds a new adapter around it.
        mList = baseResponse.getData().getPkInfoList();
        initAdapter();
        // The empty-state text appears only when the response has zero records.
        if(mList.size() > 0){
            tvEmpty.setVisibility(View.GONE);
        }else{
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getHistoryPkListError(String msg) {
        // On error the current mList, which is empty before any success, is shown with the
        // empty-state text.
        tvEmpty.setVisibility(View.VISIBLE);
        initAdapter();
    }

    /**
     * Creates and attaches a new adapter on each call, so a later success rebinds the RecyclerView
     * to a fresh adapter built on the new list.
     */
    private void initAdapter(){
        mAdapter = new BaseQuickAdapter<PKFriendsHistory.PkInfoListDTO, BaseViewHolder>(R.layout.item_ring_history_matching) {
            @Override
            protected void convert(BaseViewHolder helper, PKFriendsHistory.PkInfoListDTO item) {
                RelativeLayout rl = helper.getView(R.id.rl);
                TextView tvPeopleCount = helper.getView(R.id.tv_people_count);
                // Element 0 of the shot list decides the badge: a result of "1" shows the win
                // image, and any other value shows the loss image.
                if(item.getUserShotInfoList().get(0).getPkResult().equals("1")){
                    tvPeopleCount.setBackgroundResource(R.mipmap.matching_h_win);
                }else{
                    tvPeopleCount.setBackgroundResource(R.mipmap.matching_h_fail);
                }
                helper.setText(R.id.tv_time, item.getCreateTime());

                ImageView ivSelect = helper.getView(R.id.iv_select);
                // In edit mode every card shows its selection icon; view mode hides it.
                if(mType.equals("2")){
                    ivSelect.setVisibility(View.VISIBLE);
                }else{
                    ivSelect.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, so a recycled card always opens the record
                // it is currently showing.
                helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FriendsPkRingHistoryActivity.this, MatchingPkFinishActivity.class);
                        // The shot list is passed as a parcelable array-list extra under the key
                        // PKFriendsHistory; the cast needs the list to be an ArrayList whose items
                        // are Parcelable.
                        intent.putParcelableArrayListExtra("PKFriendsHistory", (ArrayList<? extends Parcelable>) item.getUserShotInfoList());
                        intent.putExtra("tag", "history");
                        startActivity(intent);
                    }
                });
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Cards scroll sideways, and a 20 dp spacing decoration, converted to pixels for this
        // device, is passed the side "left".
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(mContext, 20), "left"));
        recycle.setAdapter(mAdapter);

        // Hands mList to the adapter, which then runs convert once for each visible record.
        mAdapter.setNewData(mList);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel_or_edit, R.id.tv_check_all})
    public void onClick(View view) {
        // Back, the edit/cancel toggle and check-all all arrive here and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel_or_edit:
                // Each branch flips mType and shows or hides the check-all and delete buttons to
                // match, with the label and colour of the toggle.
                if(mType.equals("1")) {//点击编辑
                    mType = "2";
                    tvCancelOrEdit.setText(R.string.history_cancel);
                    tvCancelOrEdit.setTextColor(Color.parseColor("#999999"));

                    tvCheckAll.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.VISIBLE);
                }else{//点击取消
                    mType = "1";
                    tvCancelOrEdit.setText(R.string.history_edit);
                    tvCancelOrEdit.setTextColor(Color.parseColor("#333333"));

                    tvCheckAll.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                }
                // The refresh re-runs convert on every card so the icons follow the new mode; the
                // check guards the case where no load has finished yet.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_check_all:
                // Check-all re-runs convert on each card; the null check covers a tap before the
                // list has loaded.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;

        }
    }
}
